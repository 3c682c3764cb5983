package app.di.modules

import app.notifications.NotificationCenterRepository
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
 * app.notifications one, while dbRepository needs the app.notifications4 type, hence the fully
 * qualified name.
 */
internal object RecipeSyncDefinition : Function2<Scope, ParametersHolder, NotificationCenterRepository> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): NotificationCenterRepository =
        NotificationCenterRepositoryImpl(
            api = scope.get<NotificationCenterApi>(),
            serverRepository = scope.get<HomeRepository>(qualifier = qualifier("notification scs repository")),
            token = scope.get<FeatureToggleRepository>(),
            mapper = scope.get<NotificationCenterDtoMapper>(),
            dbRepository = scope.get<app.notifications4.NotificationCenterRepository>(),
        )
}
