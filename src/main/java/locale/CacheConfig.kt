package locale

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/** Where the app keeps the locale the user chose. */
interface CacheConfig {

    /** The chosen locale as a language tag, such as "de-DE". */
    fun getLocaleTag(): String

    /** Whether a locale has been stored. */
    fun observeLocale(): Single<Boolean>

    fun saveLocale(locale: String): Completable

    fun persistLocale(locale: String): Completable

    /** Whether the default market has been stored since install. */
    fun observeDefaultMarketSynced(): Single<Boolean>
}
