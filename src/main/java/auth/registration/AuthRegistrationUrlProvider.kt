/*
 * Builds the registration link from three requests. The market URL is loaded first. The home links
 * and the tracking toggle are then requested together, and the home's registration link gets
 * client, redirect, market and country query parameters. If any request fails, or the links have
 * an unexpected type, the returned Single fails.
 */
package auth.registration

import com.evromex.android.foundation.data.home.auth.AccountWebHomeLinksDto
import io.reactivex.rxjava3.core.Single
import usecase.LoadMarketUrlUseCase as LoadMarketUrlRepository
import homerepository.HomeRepository
import app.links.toUrl
import app.account.AuthParams
import app.featuretoggle.FeatureToggleRepository
import io.reactivex.rxjava3.kotlin.Singles

class AuthRegistrationUrlProvider(
    private val accountWebHomeRepository: HomeRepository,
    private val activationUrl: String,
    private val loadMarketUrlRepository: LoadMarketUrlRepository,
    private val featureToggleRepository: FeatureToggleRepository
) : RegistrationUrlProvider {
    /**
     * Returns registration url
     *
     * @param market the current market
     * @param country the current country
     */
    override fun getRegistrationUrl(market: String, country: String): Single<String> {
        return loadMarketUrlRepository.loadMarketUrl()
            .flatMap { url ->
                Singles.zip(
                    accountWebHomeRepository.getHome(),
                    featureToggleRepository.isTrackingFlowEnabled()
                ).map { (accountWebDto, isTrackingFlowEnabled) ->
                    val registrationUrl = (accountWebDto.links as AccountWebHomeLinksDto).authRegistration
                    val params = mapOf(
                        "client_id" to AuthParams.clientId(true),
                        "redirect_uri" to String.format(activationUrl, url),
                        "market" to market,
                        "country" to country
                    )
                    registrationUrl.toUrl(params)
                }
            }
    }
}
