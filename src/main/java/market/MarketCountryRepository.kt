package market

import java.util.Locale

/** The market the user shops in: the device's country (ISO 3166 code, for example "GB"). */
class MarketCountryRepository {
    fun marketCountry(): String = Locale.getDefault().country
}
