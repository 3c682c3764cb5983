package app.di3

import accessibility.tracking.AccessibilityReporter
import sync.lifecycle.BackgroundSyncObserver
import app.widget3.WidgetRefresher
// notification center: the app's own items
import app.lifecycle.observers.NotificationCenterInitializer
import app.lifecycle.observers.RemoteConfigExperimentInitializer

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

import kotlin.jvm.functions.Function2

internal object LoginHandlersDefinition : Function2<Scope, ParametersHolder, List<*>> {
    /**
     * The services LoginUseCase tells of a sign-in (onLogin), through the alias "login handlers".
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): List<*> =
        listOf(
            p1.get<AccessibilityReporter>(),
            p1.get<BackgroundSyncObserver>(),
            p1.get<WidgetRefresher>(),
            // notification center: the app's own items
            p1.get<NotificationCenterInitializer>(),
            p1.get<RemoteConfigExperimentInitializer>()
        )
}
