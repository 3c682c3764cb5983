package app.notifications

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import recommender.RecommendationStatusStore

/** The debug flag that sends recommender notifications without their random delay. */
class LoadRemoveNotificationFuzzinessUseCase(private val recommendationStatusStore: RecommendationStatusStore) {

    fun load(): Single<Boolean> = recommendationStatusStore.observeFuzziness()
}

class RemoveNotificationFuzzinessUseCase(private val recommendationStatusStore: RecommendationStatusStore) {

    fun add(enabled: Boolean): Completable = recommendationStatusStore.setRemoveNotificationFuzziness(enabled)
}
