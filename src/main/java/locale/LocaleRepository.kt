package locale

import io.reactivex.rxjava3.core.Completable

/** Stores the language, market and country the user is in. */
interface LocaleRepository {

    fun setLanguage(languageCode: String): Completable

    fun setMarket(marketCode: String): Completable

    fun setCountry(countryCode: String): Completable

    fun setLocale(marketCode: String, languageCode: String, countryCode: String): Completable =
        Completable.mergeArray(setMarket(marketCode), setLanguage(languageCode), setCountry(countryCode))
}
