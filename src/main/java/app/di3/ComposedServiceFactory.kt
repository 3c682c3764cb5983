package app.di3

import app.experiments.RemoteConfigExperimentStatus
import app.lifecycle.observers.RecommenderNotificationObserver
import app.lifecycle.observers.RemoteConfigExperimentInitializer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** The login handler that updates the experiment status and then schedules the recommender notifications. */
internal object ComposedServiceFactory : Function2<Scope, ParametersHolder, RemoteConfigExperimentInitializer> {
    override fun invoke(p1: Scope, p2: ParametersHolder): RemoteConfigExperimentInitializer =
        RemoteConfigExperimentInitializer(p1.get<RemoteConfigExperimentStatus>(), p1.get<RecommenderNotificationObserver>())
}
