package app.market

import Ef.c_2
import gf.b_2
import gf.r_2
import gf.w_2
import locale.LocaleRepository
import localekeyvalue.CacheConfig
import localization.LocaleSelection
import localization.LocalizationConfigRepository
import marketcountry.ConfigurationProvider
import marketlocale.AwsRegionEuRepository
import marketlocale.LoadMarketUrlRepository
import marketlocale.LocaleCallback

class MarketSelector(
    private val marketCountryRepository: ConfigurationProvider,
    private val localeKeyValueRepository: CacheConfig,
    private val localizationConfigRepository: LocalizationConfigRepository
) : LocaleRepository, LocaleCallback, LoadMarketUrlRepository,
    AwsRegionEuRepository {

    private companion object {
        private fun saveMarket(marketSelector: MarketSelector, marketCode: String) {
            marketSelector.marketSubject.e(marketCode)
        }
    }

    private val marketSubject = c_2.w0<String>()

    /**
     * The market code is emitted to observers only through createSaveMarketAction, chained after
     * the repository selection.
     */
    override fun selectMarket(marketCode: String) =
        marketCountryRepository.selectMarket(marketCode)
            .g(
                createSaveMarketAction(marketCode)
            )

    override fun selectCountry(countryCode: String): b_2 {
        return marketCountryRepository.selectCountry(countryCode)
    }

    override fun selectLanguage(languageCode: String): b_2 {
        return localeKeyValueRepository.selectLanguage(languageCode)
    }

    override fun getCurrentMarketCode(): w_2<String> =
        w_2.y(marketCountryRepository.getMarketCode())

    override fun getCountryCodes(): w_2<List<String>> {
        return loadLocalizationConfig().z { availableMarkets -> availableMarkets.map { it.countryCode } }
    }

    override fun getSelectedLanguage(): String {
        return marketCountryRepository.getSelectedLanguage()
    }

    override fun getMarketCountryCodes(): w_2<String> {
        return mapMarkets { it.countryCode }
    }

    override fun selectMarketLocale(
        marketCode: String,
        languageCode: String,
        countryCode: String
    ): b_2 {
        // Language, country and market code are saved in that order, with the observer emit
        // chained last.
        return localeKeyValueRepository.saveLanguage(languageCode)
            .g(marketCountryRepository.saveCountryCode(countryCode))
            .g(marketCountryRepository.saveMarketCode(marketCode))
            .g(createSaveMarketAction(marketCode))
    }

    override fun isEuropeanUnionMarket(): w_2<Boolean> {
        return mapMarkets { it.awsRegion }
            .z {
                // This is an exact, case-sensitive match, so any other region, including "eu",
                // counts as non-EU.
                it == "EU"
            }
    }

    override fun observeMarketCode(): r_2<String> {
        // The starting code is read when this method is called, not on each subscription.
        return marketSubject.j0(marketCountryRepository.getMarketCode())
    }

    private fun <T> mapMarkets(function: (LocaleSelection) -> T): w_2<T> {
        // The stored market code is read once, when this method is called, not when the config
        // arrives.
        val marketCode = marketCountryRepository.getMarketCode()
        // first() throws NoSuchElementException if the config holds no markets, for example when
        // the mapper dropped every entry for lacking an allowed language.
        return loadLocalizationConfig()
            .z { allMarkets ->
                // Falls back to the first market when the stored market code is not listed
                allMarkets.find { it.marketCode == marketCode } ?: allMarkets.first()
            }
            .z {
                function(it)
            }
    }

    private fun loadLocalizationConfig(): w_2<List<LocaleSelection>> {
        return localizationConfigRepository.loadMarkets()
    }

    private fun createSaveMarketAction(marketCode: String): b_2 =
        b_2.D {
            saveMarket(
                this,
                marketCode
            )
        }
}
