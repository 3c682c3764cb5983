/*
 * Creates a Retrofit proxy for NotificationCenterHomeApi from the same "non auth client" Retrofit
 * that the tutorials API uses, so both share its configuration.
 */
package app.di.modules

import notification.home.NotificationCenterHomeApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object NonAuthEndpointFactory {

    fun create(scope: Scope, parametersHolder: ParametersHolder): NotificationCenterHomeApi {
        return scope.get<Retrofit>(named("non auth client")).create(NotificationCenterHomeApi::class.java)
    }
}
