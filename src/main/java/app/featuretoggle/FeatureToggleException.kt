package app.featuretoggle

/**
 * Raised when a call is refused because its feature is switched off; carries the text to show.
 */
class FeatureToggleException(private val errorText: String = "") : RuntimeException(errorText) {

    fun errorMessage(): String = errorText
}
