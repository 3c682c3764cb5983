/*
 * Assembles a UrlsProvider from the key-value store, the configuration provider and four base URLs
 * registered as named Strings, then returns it behind an anonymous EnvironmentRepository. Every
 * method of the wrapper forwards straight to the provider. The wrapper holds no fields, so any
 * state, such as the chosen base URL or the alternative home document URL, lives in the provider.
 * Callers see only the interface and never UrlsProvider itself.
 */
package app.di.modules

import localization.ConfigurationProvider
import app.keyvalue.KeyValueRepository
import app.repository.EnvironmentRepository
import app.urls.UrlsProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object UrlsFactory {

    fun create(scope: Scope, parametersHolder: ParametersHolder): EnvironmentRepository {
        val keyValueRepository = scope.get<KeyValueRepository>()
        val configurationProvider = scope.get<ConfigurationProvider>()
        // Each base URL must be registered as a String under exactly this qualifier name, or Koin
        // fails to resolve it when this factory runs.
        val prodBaseUrl = scope.get<String>(named("prod base url"))
        val demoBaseUrl = scope.get<String>(named("demo base url"))
        val integrationBaseUrl = scope.get<String>(named("integration base url"))
        val defaultBaseUrl = scope.get<String>(named("default base url"))
        // Argument order matters here: the four URLs are all Strings, so swapping two would still
        // compile but would map an environment to the wrong URL.
        val environmentRepository = UrlsProvider(
            keyValueRepository,
            configurationProvider,
            prodBaseUrl,
            demoBaseUrl,
            integrationBaseUrl,
            defaultBaseUrl
        )

        // Exposes the provider through the EnvironmentRepository interface
        return object : EnvironmentRepository {
            // No override adds logic of its own. Any new abstract EnvironmentRepository method
            // needs a matching forward here, or this object will not compile.
            override fun getBaseUrl() = environmentRepository.getBaseUrl()

            override fun getEnvironment() = environmentRepository.getEnvironment()

            override fun getHomeDocumentUrl() = environmentRepository.getHomeDocumentUrl()

            override fun getAlternativeHomeDocumentUrl() = environmentRepository.getAlternativeHomeDocumentUrl()

            override fun getAvailableBaseUrls() = environmentRepository.getAvailableBaseUrls()

            override fun resetBaseUrl() = environmentRepository.resetBaseUrl()

            override fun resetAlternativeHomeDocumentUrl() = environmentRepository.resetAlternativeHomeDocumentUrl()

            override fun isDemoEnvironment() = environmentRepository.isDemoEnvironment()

            override fun setAlternativeHomeDocumentUrl(alternativeHomeDocumentUrl: String) =
                environmentRepository.setAlternativeHomeDocumentUrl(alternativeHomeDocumentUrl)

            override fun setBaseUrl(baseUrl: String) = environmentRepository.setBaseUrl(baseUrl)

            override fun isIntegrationEnvironment() = environmentRepository.isIntegrationEnvironment()

            override fun authClientFlag() = environmentRepository.authClientFlag()

            override fun discoveryClientFlag() = environmentRepository.discoveryClientFlag()
        }
    }
}
