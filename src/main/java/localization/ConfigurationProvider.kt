package localization

/** The market the user picked (or the one of the default locale), as the home document URL takes it. */
interface ConfigurationProvider {

    fun getMarketCode(): String
}
