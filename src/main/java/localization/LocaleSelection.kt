package localization

/** One country the user can pick: its market, the language tags offered there and the market's AWS region. */
data class LocaleSelection(
    val marketCode: String,
    val countryCode: String,
    val availableLanguageTags: List<String>,
    val market: String,
    val awsRegion: String,
)
