package app.di3

import app.lifecycle.observers.FirebaseAnalyticsSync
import app.lifecycle.observers.FirebaseExperimentObserver
import app.lifecycle.observers.ForceUpdateChecker
import app.lifecycle.observers.LegalUpdateNotifier
import app.lifecycle.observers.RemoteConfigObserver
import sync.lifecycle.BackgroundSyncObserver
// the tracking pipeline
import app.lifecycle.observers.SnowplowObserver
// the retry counts from the remote config
import app.lifecycle.observers.RetryConfigObserver
import app.lifecycle.observers.OutdatedWidgetRefresher
// recommender notifications
import app.lifecycle.observers.RecommenderNotificationObserver

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

import kotlin.jvm.functions.Function2

internal object LifecycleObserversDefinition : Function2<Scope, ParametersHolder, List<*>> {
    /**
     * The observers EvromexApplication registers on the process lifecycle (through the alias
     * "application lifecycle observers"); each is the single AppModuleConfig binds. The force
     * update, legal update, remote-config experiment, Snowplow, retry config, recommender
     * notification and widget observers join the list as their areas come into the build.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): List<*> =
        listOf(
            p1.get<RemoteConfigObserver>(),
            p1.get<FirebaseExperimentObserver>(),
            p1.get<FirebaseAnalyticsSync>(),
            p1.get<BackgroundSyncObserver>(),
            // force update and legal update
            p1.get<ForceUpdateChecker>(),
            p1.get<LegalUpdateNotifier>(),
            // the tracking pipeline
            p1.get<SnowplowObserver>(),
            // the retry counts from the remote config
            p1.get<RetryConfigObserver>(),
            // latest-recipe widgets
            p1.get<OutdatedWidgetRefresher>(),
            // recommender notifications
            p1.get<RecommenderNotificationObserver>()
        )
}
