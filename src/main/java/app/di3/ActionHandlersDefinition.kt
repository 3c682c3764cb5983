package app.di3

import app.deeplink3.ActionRouter
import app.deeplink3.DeepLinkActionHandler
import app.di.LoginActionHandler
import app.sync.SyncBroadcastHandler

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

import kotlin.jvm.functions.Function2

internal object ActionHandlersDefinition : Function2<Scope, ParametersHolder, List<*>> {
    /**
     * Every handler the ActionDispatcher broadcasts an action to. Each checks the action id itself;
     * ActionRouter starts the screen of every action no other handler takes.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): List<*> =
        listOf(
            p1.get<ActionRouter>(),
            p1.get<DeepLinkActionHandler>(),
            p1.get<LoginActionHandler>(),
            p1.get<SyncBroadcastHandler>(),
            p1.get<shoppinglist.ShoppingListBroadcastHandler>(),
            p1.get<notifications.NotificationActionHandler>(),
            // my recipes
            p1.get<com.evromex.android.myrecipes.presentation.RecipeBookmarkActionHandler>(),
            // Explore and Search
            p1.get<search.SearchIntentHandler>(),
            // planner: cook today and the planner sync
            p1.get<planner.SyncActionHandler>(),
            // background sync: the push-token sync
            p1.get<app.di.modules.SyncTokenActionHandler>(),
            // devices and accessories sheet
            p1.get<app.devices.accessories.DevicesAndAccessoriesActionHandler>()
        )
}
