package localization

import app.keyvalue.KeyValueRepository
import java.util.Locale

/** The stored market code; until one is stored, the country of the app's default locale. */
class LocalizedRepository(
    private val keyValueRepository: KeyValueRepository,
    private val defaultLocale: String
) : ConfigurationProvider {

    override fun getMarketCode(): String =
        keyValueRepository.getString(KEY_MARKET_CODE, Locale.forLanguageTag(defaultLocale).country)

    private companion object {
        const val KEY_MARKET_CODE = "market code"
    }
}
