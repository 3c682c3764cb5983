/*
 * Fills in a default locale while the cache reports that the default market has not been synced.
 * On false, it loads a default selection for the fallback market and stores its language, market
 * and country through CreateLocaleUseCase. The language goes through LanguageCodes.of first.
 */
package locale

import io.reactivex.rxjava3.core.Completable
import locale.CacheConfig
import y4.LoadDefaultMarketUseCase
import z4.LanguageCodes
import z4.LocaleSelection

class SyncDefaultMarketUseCase(
    private val keyValueRepository: CacheConfig,
    private val fallbackMarket: String,
    private val saveLocaleUseCase: CreateLocaleUseCase,
    private val loadDefaultMarketUseCase: LoadDefaultMarketUseCase,
) {
    /**
     * Handles every value the flag source emits, so each false value starts a fresh load and save.
     */
    fun sync(): Completable = keyValueRepository.observeDefaultMarketSynced().flatMapCompletable { marketSynced ->
        if (marketSynced) {
            Completable.complete()
        } else {
            loadDefaultMarketUseCase.loadDefaultMarket(fallbackMarket).flatMapCompletable { saveLocale(it) }
        }
    }

    private fun saveLocale(localeSelection: LocaleSelection): Completable =
        saveLocaleUseCase.createLocale(
            LanguageCodes.of(localeSelection.language),
            localeSelection.market,
            localeSelection.country
        )
}
