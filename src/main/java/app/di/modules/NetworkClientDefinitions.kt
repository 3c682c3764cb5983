/*
 * Builds the app's JSON parser and its two HTTP stacks as Koin singles: one for calls that need no
 * sign-in, and one that attaches and refreshes tokens. Each stack has three parts: an OkHttpClient
 * with its own disk cache and timeouts, a Retrofit on that client, and a HttpCacheClearer. Each
 * Retrofit shares the one Moshi and takes its base URL from EnvironmentRepository. A stack's three
 * parts are registered under one name, "auth client" or "non auth client", and the Retrofit and
 * clearer find their client by that name, so the strings must match in every definition.
 */
package app.di.modules

import com.garrorio.datacomponents.android.network.home.ScsLinkMapAdapterFactory
import android.content.Context
import app.account.AuthInterceptor
import app.auth.token.TokenAuthenticator
import app.connector.ConnectorBase
import app.connector.ConnectorFactory
import app.connector.ConnectorResult
import app.realm.HttpCacheClearer
import app.repository.EnvironmentRepository
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.Cache
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit
import v6.RetryInterceptor
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import v6.DefaultHeaderInterceptor
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * 10 × 1024 × 1024 = 10,485,760 bytes, the size limit that each of the two caches gets on its own.
 */
private const val HTTP_CACHE_BYTES = 10L * 1024 * 1024
/**
 * Used for both the connect and read timeouts of both clients; write and call timeouts are not
 * set, so they keep OkHttp's defaults.
 */
private const val TIMEOUT_SECONDS = 30L

/**
 * Each client gets its own directory under the app cache dir, so the two Cache instances never
 * share files.
 */
private fun httpCache(context: Context, name: String) = Cache(File(context.cacheDir, name), HTTP_CACHE_BYTES)

/** Moshi with the Kotlin adapter, for the backend's DTOs; a home document's links fill its linkMap. */
object MoshiDefinition : Function2<Scope, ParametersHolder, Moshi> {
    // Moshi asks its factories in the order they were added, so ScsLinkMapAdapterFactory gets the
    // first chance at the types it handles, ahead of the reflective Kotlin adapter.
    override fun invoke(scope: Scope, parameters: ParametersHolder): Moshi =
        Moshi.Builder().add(ScsLinkMapAdapterFactory).add(KotlinJsonAdapterFactory()).build()
}

/** The client of the calls that need no sign-in (home documents, images), with its own HTTP cache. */
object NonAuthOkHttpClientDefinition : Function2<Scope, ParametersHolder, OkHttpClient> {
    /**
     * Requests pass through the interceptors in the order they were added, RetryInterceptor before
     * DefaultHeaderInterceptor, and responses pass back in reverse.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): OkHttpClient = OkHttpClient.Builder()
        .cache(httpCache(scope.androidContext(), "http-non-auth"))
        .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .addInterceptor(scope.get<RetryInterceptor>())
        .addInterceptor(DefaultHeaderInterceptor(scope.get()))
        .build()
}

/**
 * The signed-in client: adds the access token to each request and, on a 401, refreshes it through
 * the TokenAuthenticator and sends the request again.
 */
object AuthOkHttpClientDefinition : Function2<Scope, ParametersHolder, OkHttpClient> {
    /**
     * AuthInterceptor is added first, so it sees each request before RetryInterceptor and
     * DefaultHeaderInterceptor do; OkHttp calls the authenticator only after a response comes back
     * 401.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): OkHttpClient = OkHttpClient.Builder()
        .cache(httpCache(scope.androidContext(), "http-auth"))
        .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .addInterceptor(AuthInterceptor(scope.get()))
        .addInterceptor(scope.get<RetryInterceptor>())
        .addInterceptor(DefaultHeaderInterceptor(scope.get()))
        // Looked up at the first 401: the authenticator's token refresh itself calls through this client.
        .authenticator { route, response -> scope.get<TokenAuthenticator>().authenticate(route, response) }
        .build()
}

/**
 * Trimming every trailing slash and then adding one gives the single trailing slash that Retrofit
 * requires: "…/api//" and "…/api" both become "…/api/". The base URL is read only once, when each
 * Retrofit single is built.
 */
private fun Scope.retrofit(client: String): Retrofit = Retrofit.Builder()
    .baseUrl(get<EnvironmentRepository>().getBaseUrl().trimEnd('/') + "/")
    .client(get<OkHttpClient>(named(client)))
    .addConverterFactory(MoshiConverterFactory.create(get<Moshi>()))
    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
    .build()

object AuthRetrofitDefinition : Function2<Scope, ParametersHolder, Retrofit> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Retrofit = scope.retrofit("auth client")
}

object NonAuthRetrofitDefinition : Function2<Scope, ParametersHolder, Retrofit> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Retrofit = scope.retrofit("non auth client")
}

/**
 * The argument is resolved by the type HttpCacheClearer's constructor takes, under the auth
 * stack's name, so this clearer is tied to the signed-in stack and not the other.
 */
object AuthHttpCacheClearerDefinition : Function2<Scope, ParametersHolder, HttpCacheClearer> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): HttpCacheClearer =
        HttpCacheClearer(scope.get(named("auth client")))
}

object NonAuthHttpCacheClearerDefinition : Function2<Scope, ParametersHolder, HttpCacheClearer> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): HttpCacheClearer =
        HttpCacheClearer(scope.get(named("non auth client")))
}

/** The two clients ("auth client", "non auth client") as OkHttpClient, Retrofit and cache clearer. */
val networkClientsModule: Module = module {
    // Koin keys a definition by type and name together, so one name can serve OkHttpClient,
    // Retrofit and HttpCacheClearer without a clash. The order of these lines does not matter,
    // because each lookup is resolved only when its definition runs.
    single<Moshi>(definition = MoshiDefinition)
    single<OkHttpClient>(named("non auth client"), definition = NonAuthOkHttpClientDefinition)
    single<OkHttpClient>(named("auth client"), definition = AuthOkHttpClientDefinition)
    single<Retrofit>(named("non auth client"), definition = NonAuthRetrofitDefinition)
    single<Retrofit>(named("auth client"), definition = AuthRetrofitDefinition)
    single<HttpCacheClearer>(named("non auth client"), definition = NonAuthHttpCacheClearerDefinition)
    single<HttpCacheClearer>(named("auth client"), definition = AuthHttpCacheClearerDefinition)
}
