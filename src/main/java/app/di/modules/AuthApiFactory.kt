/*
 * Creates a Retrofit proxy for NotificationCenterApi from the Retrofit registered as "auth
 * client", so its calls use that client's configuration.
 */
package app.di.modules

import app.notifications4.NotificationCenterApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object AuthApiFactory {

    fun create(scope: Scope, parametersHolder: ParametersHolder): NotificationCenterApi {
        return scope.get<Retrofit>(named("auth client")).create(NotificationCenterApi::class.java)
    }
}
