/*
 * Builds a HomeRepository whose fetcher turns the root document's notification-center link into a
 * URL with buildUrl and fetches it through NotificationCenterHomeApi.
 */
package app.di.modules

import app.links.buildUrl
import homerepository.HomeRepository
import notification.home.NotificationCenterHomeApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object NotificationResolverFactory {

    fun create(scope: Scope, parametersHolder: ParametersHolder): HomeRepository {
        // The API is looked up inside the lambda, so Koin resolves it on each fetch, not when the
        // repository is built.
        return HomeRepository(scope.get(),
            fetcher = { rootHomeDto ->
                scope.get<NotificationCenterHomeApi>().fetchHome(rootHomeDto.links.notificationCenter.buildUrl())
            }, "notification center"
        )
    }
}
