package z4

import java.util.Locale

/** Language codes as the app stores them: the language of a tag, lower case ("de-AT" gives "de"). */
object LanguageCodes {

    fun of(language: String): String = Locale.forLanguageTag(language.replace('_', '-')).language.ifEmpty { language.lowercase() }
}
