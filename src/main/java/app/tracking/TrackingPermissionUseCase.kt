package app.tracking

import app.articles.ArticleApi
import io.reactivex.rxjava3.core.Single

/** True while the user has not yet been asked for tracking consent. */
class TrackingPermissionUseCase(
    private val api: ArticleApi,
) {
    fun retrieve(): Single<Boolean> = api.isTrackingSeen().map { !it }
}
