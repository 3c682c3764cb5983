/*
 * Builds a RecommenderNotificationObserver from the Android context, three recommender use cases,
 * a ClockProvider and LoadRemoveNotificationFuzzinessUseCase. All of these are resolved when the
 * observer is requested.
 */
package app.di3

import app.lifecycle.observers.RecommenderNotificationObserver
import core.ClockProvider
import recommender.CheckRecommenderPushesFeatureEnabledUseCase
import recommender.LoadDaysToNextPushRecommendationUseCase
import recommender.LoadRepeatPushRecommendationUseCase
import app.notifications.LoadRemoveNotificationFuzzinessUseCase
import org.koin.android.ext.koin.androidContext

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

import kotlin.jvm.functions.Function2

internal object SessionManagerDefinition : Function2<Scope, ParametersHolder, RecommenderNotificationObserver> {
    /**
     * Each dependency is looked up by type alone, without qualifiers. A missing binding among the
     * five lookups, or a missing Android context, makes the whole construction fail.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): RecommenderNotificationObserver =
        RecommenderNotificationObserver(
            p1.androidContext(),
            p1.get<CheckRecommenderPushesFeatureEnabledUseCase>(),
            p1.get<LoadDaysToNextPushRecommendationUseCase>(),
            p1.get<LoadRepeatPushRecommendationUseCase>(),
            p1.get<ClockProvider>(),
            p1.get<LoadRemoveNotificationFuzzinessUseCase>(),
        )
}
