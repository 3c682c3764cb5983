package localization

/** The market the user picked (or the one of the default locale), as the home document URL takes it. */
interface ConfigurationProvider {

    fun getMarketCode(): String

    /** The stored country code; until one is stored, the country of the default locale. */
    fun getCountryCode(): String
}
