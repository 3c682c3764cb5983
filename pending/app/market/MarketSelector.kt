/*
 * Keeps the market, country and language selection by delegating storage to three injected
 * repositories, and tells observers when the market changes. Calls that set the market code end by
 * pushing the new code into a shared PublishSubject, and observeMarketCode puts the stored code in
 * front of that stream. Reads of the current market's country or region load the market list, pick
 * the entry that matches the stored market code, and return one field from it.
 */
package app.market

import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import locale.LocaleRepository
import locale.CacheConfig
import localization.LocaleSelection
import localization.LocalizationConfigRepository
import localization.ConfigurationProvider
import app.region.AwsRegionEuRepository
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
            marketSelector.marketSubject.onNext(marketCode)
        }
    }

    /**
     * The subject keeps no history, so subscribers get only codes pushed after they subscribe;
     * observeMarketCode therefore emits the stored code first.
     */
    private val marketSubject = PublishSubject.create<String>()

    /**
     * Observers are notified only after the repository's selection completes, and an error there
     * skips the notification.
     */
    override fun selectMarket(marketCode: String) =
        marketCountryRepository.selectMarket(marketCode)
            .andThen(
                createSaveMarketAction(marketCode)
            )

    override fun selectCountry(countryCode: String): Completable {
        return marketCountryRepository.selectCountry(countryCode)
    }

    override fun selectLanguage(languageCode: String): Completable {
        return localeKeyValueRepository.selectLanguage(languageCode)
    }

    /**
     * The code is read when this method is called, not when the Single is subscribed.
     */
    override fun getCurrentMarketCode(): Single<String> =
        Single.just(marketCountryRepository.getMarketCode())

    override fun getCountryCodes(): Single<List<String>> {
        return loadLocalizationConfig().map { availableMarkets -> availableMarkets.map { it.countryCode } }
    }

    override fun getSelectedLanguage(): String {
        return marketCountryRepository.getSelectedLanguage()
    }

    override fun getMarketCountryCodes(): Single<String> {
        return mapMarkets { it.countryCode }
    }

    override fun selectMarketLocale(
        marketCode: String,
        languageCode: String,
        countryCode: String
    ): Completable {
        // The saves run in order (language, country, then market) and the notification comes last;
        // if one save fails, the later steps do not run.
        return localeKeyValueRepository.saveLanguage(languageCode)
            .andThen(marketCountryRepository.saveCountryCode(countryCode))
            .andThen(marketCountryRepository.saveMarketCode(marketCode))
            .andThen(createSaveMarketAction(marketCode))
    }

    override fun isEuropeanUnionMarket(): Single<Boolean> {
        return mapMarkets { it.awsRegion }
            .map {
                it == "EU"
            }
    }

    override fun observeMarketCode(): Observable<String> {
        return marketSubject.startWithItem(marketCountryRepository.getMarketCode())
    }

    private fun <T> mapMarkets(function: (LocaleSelection) -> T): Single<T> {
        // The code is read once, when this method is called; an empty market list makes first()
        // throw, so the Single errors.
        val marketCode = marketCountryRepository.getMarketCode()
        return loadLocalizationConfig()
            .map { allMarkets ->
                // Falls back to the first market when the stored market code is not listed
                allMarkets.find { it.marketCode == marketCode } ?: allMarkets.first()
            }
            .map {
                function(it)
            }
    }

    private fun loadLocalizationConfig(): Single<List<LocaleSelection>> {
        return localizationConfigRepository.loadMarkets()
    }

    private fun createSaveMarketAction(marketCode: String): Completable =
        Completable.fromAction {
            saveMarket(
                this,
                marketCode
            )
        }
}
