/*
 * Exposes AuthApi as one shared instance that Retrofit generates from the Retrofit binding
 * registered under the "auth client" qualifier.
 */
package app.di.modules

import app.account.AuthApi
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit

val authApiModule = module {

    fun Scope.provideHttClientApi(): AuthApi {
        return get<Retrofit>(named("auth client")).create(AuthApi::class.java)
    }

    single {
        provideHttClientApi()
    }

}
