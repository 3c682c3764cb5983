/*
 * Wires recommender push notifications. The observer is a single for the whole Koin lifetime, and
 * the use cases it relies on are factories. RecommendationSource is a single
 * HomeRecommendationRepository that reads the HomeRepository named "recommender scs repository",
 * so a definition with that name has to exist in the Koin graph.
 */
package app.di.modules

import app.di3.SessionManagerDefinition
import app.lifecycle.observers.RecommenderNotificationObserver
import app.notifications.LoadRemoveNotificationFuzzinessUseCase
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import recommendation.HomeRecommendationRepository
import recommendation.RecommendationMapper
import recommendations.LoadNotificationEnabledStateUseCase
import recommendations.RecommendationMarker
import recommendations.RecommendationSelector
import recommender.CheckRecommenderPushesFeatureEnabledUseCase
import recommender.LoadDaysToNextPushRecommendationUseCase
import recommender.LoadRepeatPushRecommendationUseCase
import recommender.RecommendationSource

/** Recommender notifications: the observer that schedules them, and what the worker that posts them takes. */
val recommenderNotificationModule: Module = module {
    // Because this is a single, the observer is created once and then reused for the rest of the
    // Koin lifetime.
    single<RecommenderNotificationObserver>(definition = SessionManagerDefinition::invoke)
    factory<CheckRecommenderPushesFeatureEnabledUseCase>(definition = StorageWrapperFactory::invoke)
    factory<LoadDaysToNextPushRecommendationUseCase>(definition = LoadDaysToNextPushRecommendationUseCaseFactory::invoke)
    factory { LoadRepeatPushRecommendationUseCase(get()) }
    factory<LoadRemoveNotificationFuzzinessUseCase>(definition = LoadRemoveNotificationFuzzinessUseCaseFactory::invoke)
    // The mapper is built inline instead of being resolved, so there is no Koin binding for
    // RecommendationMapper.
    single<RecommendationSource> { HomeRecommendationRepository(get(), get(named("recommender scs repository")), RecommendationMapper()) }
    factory { RecommendationSelector(get()) }
    factory { RecommendationMarker(get()) }
    // Gets the Android context Koin was started with, not any activity's context.
    factory { LoadNotificationEnabledStateUseCase(androidContext()) }
}
