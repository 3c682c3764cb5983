package app.di3

import app.lifecycle.observers.FirebaseAnalyticsSync
import app.lifecycle.observers.FirebaseExperimentObserver
import app.lifecycle.observers.ForceUpdateChecker
import app.lifecycle.observers.LegalUpdateNotifier
import app.lifecycle.observers.OutdatedWidgetRefresher
import app.lifecycle.observers.RecommenderNotificationObserver
import app.lifecycle.observers.RemoteConfigExperimentInitializer
import app.lifecycle.observers.RemoteConfigObserver
import app.lifecycle.observers.RetryConfigObserver
import app.lifecycle.observers.SnowplowObserver
import sync.lifecycle.BackgroundSyncObserver

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

import kotlin.jvm.functions.Function2

internal object LifecycleObserversDefinition : Function2<Scope, ParametersHolder, List<*>> {
    /**
     * The observers EvromexApplication registers on the process lifecycle (through the alias
     * "application lifecycle observers"); each is the single AppModuleConfig binds.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): List<*> =
        listOf(
            p1.get<ForceUpdateChecker>(),
            p1.get<LegalUpdateNotifier>(),
            p1.get<RemoteConfigObserver>(),
            p1.get<RemoteConfigExperimentInitializer>(),
            p1.get<FirebaseExperimentObserver>(),
            p1.get<FirebaseAnalyticsSync>(),
            p1.get<SnowplowObserver>(),
            p1.get<RetryConfigObserver>(),
            p1.get<RecommenderNotificationObserver>(),
            p1.get<OutdatedWidgetRefresher>(),
            p1.get<BackgroundSyncObserver>()
        )
}
