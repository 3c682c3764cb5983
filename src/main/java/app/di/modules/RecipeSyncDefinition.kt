/*
 * Builds the notification center repository from five scope bindings, among them a HomeRepository
 * under the "notification scs repository" qualifier, the feature toggle repository and a DTO
 * mapper.
 */
package app.di.modules

import app.notificationcenter.NotificationCenterRepository
import app.notifications4.NotificationCenterApi
import app.notifications4.NotificationCenterDtoMapper
import app.notifications4.NotificationCenterRepositoryImpl
import app.featuretoggle.FeatureToggleRepository
import homerepository.HomeRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.qualifier
import org.koin.core.scope.Scope

/**
 * Two types share the name NotificationCenterRepository. This definition returns the imported
 * app.notificationcenter one; the stored items come from the app.notifications4 store, as its
 * NotificationCenterDataSource.
 */
internal object RecipeSyncDefinition : Function2<Scope, ParametersHolder, NotificationCenterRepository> {

    /**
     * The data source is written with its full app.notifications4 package because no import names
     * it; the qualifier string here is the same one ScsRepositoryArrayDefinition requests, so both
     * reach the same HomeRepository binding.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): NotificationCenterRepository =
        NotificationCenterRepositoryImpl(
            api = scope.get<NotificationCenterApi>(),
            homeRepository = scope.get<HomeRepository>(qualifier = qualifier("notification scs repository")),
            featureToggleRepository = scope.get<FeatureToggleRepository>(),
            mapper = scope.get<NotificationCenterDtoMapper>(),
            dataSource = scope.get<app.notifications4.NotificationCenterDataSource>(),
        )
}
