/*
 * Keeps the locale tag in KeyValueRepository under a fixed key, with an in-memory fallback that
 * starts as the device default tag. saveLocale writes the stored value, while persistLocale only
 * replaces the in-memory fallback.
 */
package app.realm

import locale.CacheConfig
import app.keyvalue.KeyValueRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.util.Locale

class LocaleRepository(
    private val keyValueRepository: KeyValueRepository,
) : CacheConfig {
    /**
     * Returned by getLocaleTag while nothing is stored, for example "en-US" on a device defaulting
     * to US English.
     */
    private var locale = Locale.getDefault().toLanguageTag()

    override fun getLocaleTag(): String =
        keyValueRepository.getString(LOCALE_KEY, locale)

    /**
     * Emits true at once when the key is stored; otherwise whether the permanent store holds it.
     */
    override fun observeLocale(): Single<Boolean> =
        keyValueRepository.containsKey(LOCALE_KEY)
            .flatMap { contains ->
                if (contains) {
                    Single.just(contains)
                } else {
                    keyValueRepository.containsPermanentKey(LOCALE_KEY)
                }
            }

    override fun saveLocale(locale: String): Completable =
        keyValueRepository.putString(LOCALE_KEY, locale)

    override fun persistLocale(locale: String): Completable =
        Completable.fromAction { this.locale = locale }

    /**
     * Checks only that the market code key exists, not its value.
     */
    override fun observeDefaultMarketSynced(): Single<Boolean> = keyValueRepository.containsKey(MARKET_CODE_KEY)

    companion object {
        private const val LOCALE_KEY = "LOCALE_KEY"
        private const val MARKET_CODE_KEY = "market code"
    }
}
