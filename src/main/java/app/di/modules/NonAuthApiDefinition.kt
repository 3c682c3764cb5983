/*
 * Exposes NonAuthApi as one shared instance whose implementation Retrofit generates from the
 * Retrofit binding registered under the "non auth client" qualifier.
 */
package app.di.modules

import nonauth.NonAuthApi
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit

val nonAuthApiModule = module {

    fun Scope.provideHttClientApi(): NonAuthApi {
        return get<Retrofit>(named("non auth client")).create(
            NonAuthApi::class.java
        )
    }

    single {
        provideHttClientApi()
    }

}
