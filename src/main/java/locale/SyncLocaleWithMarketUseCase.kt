package locale

import io.reactivex.rxjava3.core.Completable
import locale.CacheConfig
import java.util.Locale
import y4.LoadDefaultMarketUseCase
import z4.LanguageCodes
import z4.LocaleSelection

class SyncLocaleWithMarketUseCase(
    private val localeRepository: LocaleRepository,
    private val keyValueRepository: CacheConfig,
    private val fallbackMarket: String,
    private val loadDefaultMarketUseCase: LoadDefaultMarketUseCase,
) {

    /**
     * Same flow as SyncDefaultMarketUseCase, but it writes through LocaleRepository.setLocale in
     * one call.
     */
    fun sync(): Completable =
        keyValueRepository.observeDefaultMarketSynced().flatMapCompletable { sync ->
            if (sync) {
                Completable.complete()
            } else {
                loadDefaultMarketUseCase
                    .loadDefaultMarket(fallbackMarket).flatMapCompletable { saveLocale(it) }
            }
        }

    /**
     * After a logout the stored locale is gone: until the user picks a market again, the app's texts
     * follow the device's locale, held in memory only.
     */
    fun setTemporaryLocale(): Completable = keyValueRepository.persistLocale(Locale.getDefault().toLanguageTag())

    /**
     * setLocale takes the market first, then the language and the country, unlike createLocale.
     */
    private fun saveLocale(localeSelection: LocaleSelection): Completable = localeRepository
        .setLocale(
            localeSelection.market,
            LanguageCodes.of(localeSelection.language),
            localeSelection.country
        )
}
