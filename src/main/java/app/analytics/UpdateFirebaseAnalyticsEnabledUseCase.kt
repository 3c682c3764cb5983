package app.analytics

import app.articles.ArticleApi
import io.reactivex.rxjava3.core.Completable

/** Applies the user's tracking consent and the Google Analytics setting to Firebase Analytics again. */
class UpdateFirebaseAnalyticsEnabledUseCase(
    private val trackingRepository: ArticleApi,
) {
    operator fun invoke(): Completable = trackingRepository.reapplyTrackingCollection()
}
