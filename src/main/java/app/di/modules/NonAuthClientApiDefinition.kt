/*
 * Exposes ConnectorBase as one shared instance created by Retrofit from the "non auth client"
 * Retrofit binding, the same qualified binding the NonAuthApi module requests.
 */
package app.di.modules

import app.connector.ConnectorBase
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit

val nonAuthClientApiModule = module {

    fun Scope.provideNonAuthClientApi(): ConnectorBase {
        return get<Retrofit>(named("non auth client")).create(
            ConnectorBase
                ::class.java
        )
    }

    single {
        provideNonAuthClientApi()
    }

}
