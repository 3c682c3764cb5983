package app.tracking.usecases

import app.articles.ArticleApi
import io.reactivex.rxjava3.core.Completable

/** Records that the user has been asked for tracking consent. */
class SetTrackingSeenUseCase(
    private val api: ArticleApi,
) {
    fun execute(): Completable = api.markTrackingSeen()
}
