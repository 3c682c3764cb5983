package auth.registration

import io.reactivex.rxjava3.core.Single

/** The registration page of the sign-in service, for a market and country. */
interface RegistrationUrlProvider {

    fun getRegistrationUrl(market: String, country: String): Single<String>
}
