package z4

/** A market with the language and country the app starts in there. */
data class LocaleSelection(
    val language: String,
    val market: String,
    val country: String
)
