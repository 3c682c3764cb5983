package locale

import java.util.Locale

/** Loads the locale the app's texts are shown in. */
class LoadLocaleUseCase(
    private val cacheConfig: CacheConfig,
) {
    fun execute(): Locale = Locale.forLanguageTag(cacheConfig.getLocaleTag())
}
