package recommender

import app.experiments.RemoteConfigExperimentRepository as RemoteConfigsWrapperRepository
import io.reactivex.rxjava3.core.Single

/** Whether recommender notifications are switched on in the remote config; off when it has no value. */
class CheckRecommenderPushesFeatureEnabledUseCase(private val remoteConfigs: RemoteConfigsWrapperRepository) {
    fun execute(): Single<Boolean> =
        remoteConfigs.observeBoolean("recommenderPushesEnabled").firstOrError().onErrorReturnItem(false)
}

/** The days between two recommender notifications, from the remote config. */
class LoadDaysToNextPushRecommendationUseCase(private val remoteConfigs: RemoteConfigsWrapperRepository) {
    fun execute(): Single<Double> =
        remoteConfigs.observeDouble("daysToNextPushRecommendation").firstOrError().onErrorReturnItem(7.0)
}

/** How many recommender notifications are scheduled ahead, from the remote config. */
class LoadRepeatPushRecommendationUseCase(private val remoteConfigs: RemoteConfigsWrapperRepository) {
    fun execute(): Single<Int> =
        remoteConfigs.observeLong("repeatPushRecommendation").map { it.toInt() }.firstOrError().onErrorReturnItem(1)
}
