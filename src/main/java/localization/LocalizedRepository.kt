/*
 * Implements both interfaces over one key-value store, with one key each for market, language and
 * country. Each setter writes a single key. LocaleRepository's default setLocale merges the three
 * writes into one Completable.
 */
package localization

import app.keyvalue.KeyValueRepository
import io.reactivex.rxjava3.core.Completable
import locale.LocaleRepository
import java.util.Locale

/** The stored market code; until one is stored, the country of the app's default locale. */
class LocalizedRepository(
    private val keyValueRepository: KeyValueRepository,
    private val defaultLocale: String
) : ConfigurationProvider, LocaleRepository {

    /**
     * Example: with defaultLocale "de-AT" and no market stored, this returns "AT". getCountryCode
     * uses the same fallback.
     */
    override fun getMarketCode(): String =
        keyValueRepository.getString(KEY_MARKET_CODE, Locale.forLanguageTag(defaultLocale).country)

    override fun getCountryCode(): String =
        keyValueRepository.getString(KEY_COUNTRY_CODE, Locale.forLanguageTag(defaultLocale).country)

    override fun setLanguage(languageCode: String): Completable = keyValueRepository.putString(KEY_LANGUAGE_CODE, languageCode)

    override fun setMarket(marketCode: String): Completable = keyValueRepository.putString(KEY_MARKET_CODE, marketCode)

    override fun setCountry(countryCode: String): Completable = keyValueRepository.putString(KEY_COUNTRY_CODE, countryCode)

    /**
     * These strings are the stored keys, so renaming one makes earlier stored values unreadable.
     */
    private companion object {
        const val KEY_MARKET_CODE = "market code"
        const val KEY_LANGUAGE_CODE = "language code"
        const val KEY_COUNTRY_CODE = "country code"
    }
}
