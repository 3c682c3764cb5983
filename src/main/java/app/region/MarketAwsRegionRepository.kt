package app.region

import io.reactivex.rxjava3.core.Single
import localization.ConfigurationProvider
import localization.LocalizationConfigRepository

/**
 * The AWS region of the user's market, as the localization config lists it: EU when that region is
 * exactly "EU". A market the config doesn't list counts as its first one.
 */
class MarketAwsRegionRepository(
    private val configurationProvider: ConfigurationProvider,
    private val localizationConfigRepository: LocalizationConfigRepository,
) : AwsRegionEuRepository {

    override fun isAwsRegionEu(): Single<Boolean> {
        val marketCode = configurationProvider.getMarketCode()
        return localizationConfigRepository.markets()
            .map { markets -> (markets.find { it.marketCode == marketCode } ?: markets.first()).awsRegion == "EU" }
    }
}
