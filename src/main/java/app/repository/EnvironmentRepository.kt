package app.repository

import io.reactivex.rxjava3.core.Single

/**
 * The backend environment the app talks to: the base URL (a debug override or the default), the
 * root home document under it, and the client secrets of the sign-in flows.
 */
interface EnvironmentRepository {

    fun getBaseUrl(): String

    fun getEnvironment(): String

    fun getHomeDocumentUrl(): String

    fun getAlternativeHomeDocumentUrl(): String

    fun getAvailableBaseUrls(): List<String>

    fun resetBaseUrl()

    fun resetAlternativeHomeDocumentUrl()

    fun isDemoEnvironment(): Boolean

    fun setAlternativeHomeDocumentUrl(alternativeHomeDocumentUrl: String)

    fun setBaseUrl(baseUrl: String)

    fun isIntegrationEnvironment(): Boolean

    fun isStaging(): Single<Boolean> = Single.fromCallable { isDemoEnvironment() || isIntegrationEnvironment() }

    /** Secret of the password-flow client, for the token endpoint's Basic authorization. */
    fun authClientFlag(): Single<String>

    /** Secret of the code-grant client, for the token endpoint's Basic authorization. */
    fun discoveryClientFlag(): Single<String>
}
