package app.urls

import localization.ConfigurationProvider
import app.keyvalue.KeyValueRepository
import io.reactivex.rxjava3.core.Single

/**
 * The environments the app can talk to. The base URL is the one set in the debug settings (kept in
 * the permanent key-value store, so that a logout keeps it) or else the default one; the root home document is served at the base URL,
 * unless an alternative home document URL is set.
 */
class UrlsProvider(
    private val keyValueRepository: KeyValueRepository,
    private val configurationProvider: ConfigurationProvider,
    private val prodBaseUrl: String,
    private val demoBaseUrl: String,
    private val integrationBaseUrl: String,
    private val defaultBaseUrl: String
) {

    fun getBaseUrl(): String = keyValueRepository.getPermanentString(KEY_BASE_URL, "").ifEmpty { defaultBaseUrl }

    fun getEnvironment(): String = when (getBaseUrl()) {
        prodBaseUrl -> "prod"
        demoBaseUrl -> "demo"
        integrationBaseUrl -> "integration"
        else -> "custom"
    }

    fun getHomeDocumentUrl(): String = getAlternativeHomeDocumentUrl().ifEmpty {
        getBaseUrl().trimEnd('/') + "/?market=" + configurationProvider.getMarketCode()
    }

    fun getAlternativeHomeDocumentUrl(): String = keyValueRepository.getPermanentString(KEY_ALTERNATIVE_HOME_DOCUMENT_URL, "")

    fun getAvailableBaseUrls(): List<String> = listOf(prodBaseUrl, demoBaseUrl, integrationBaseUrl).distinct()

    fun resetBaseUrl() {
        keyValueRepository.removePermanentKey(KEY_BASE_URL).blockingAwait()
    }

    fun resetAlternativeHomeDocumentUrl() {
        keyValueRepository.removePermanentKey(KEY_ALTERNATIVE_HOME_DOCUMENT_URL).blockingAwait()
    }

    fun isDemoEnvironment(): Boolean = getBaseUrl() == demoBaseUrl

    fun isIntegrationEnvironment(): Boolean = getBaseUrl() == integrationBaseUrl

    fun setAlternativeHomeDocumentUrl(alternativeHomeDocumentUrl: String) {
        keyValueRepository.setPermanentString(KEY_ALTERNATIVE_HOME_DOCUMENT_URL, alternativeHomeDocumentUrl).blockingAwait()
    }

    fun setBaseUrl(baseUrl: String) {
        keyValueRepository.setPermanentString(KEY_BASE_URL, baseUrl).blockingAwait()
    }

    fun authClientFlag(): Single<String> = Single.fromCallable { keyValueRepository.getString(KEY_AUTH_CLIENT_SECRET, "") }

    fun discoveryClientFlag(): Single<String> = Single.fromCallable { keyValueRepository.getString(KEY_DISCOVERY_CLIENT_SECRET, "") }

    private companion object {
        const val KEY_BASE_URL = "base url"
        const val KEY_ALTERNATIVE_HOME_DOCUMENT_URL = "alternative home document url"
        const val KEY_AUTH_CLIENT_SECRET = "auth client secret"
        const val KEY_DISCOVERY_CLIENT_SECRET = "discovery client secret"
    }
}
