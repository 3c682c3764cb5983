/*
 * Builds the app.notifications4 NotificationCenterRepository as a NotificationCenterRepository2
 * backed by the RealmProvider2 binding, with one mapper for writing items to the database and
 * another for reading them back.
 */
package app.di.modules

import app.realm.RealmProvider2
import app.notifications4.NotificationCenterRepository
import app.notifications4.NotificationCenterRepository2
import app.notifications4.NotificationDbMapper
import app.notifications4.NotificationItemDbMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ServiceBundleDefinition : Function2<Scope, ParametersHolder, NotificationCenterRepository> {

    /**
     * This return type is the app.notifications4 interface, a different type from the
     * NotificationCenterRepository that RecipeSyncDefinition returns, so the two definitions fill
     * separate bindings.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): NotificationCenterRepository =
        NotificationCenterRepository2(
            realmProvider = scope.get<RealmProvider2>(),
            notificationCenterItemToDbMapper = scope.get<NotificationItemDbMapper>(),
            notificationCenterItemFromDbMapper = scope.get<NotificationDbMapper>(),
        )
}
