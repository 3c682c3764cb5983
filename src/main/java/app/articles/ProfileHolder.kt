package app.articles

import io.reactivex.rxjava3.core.Completable

/** Sets the user's tracking consent (the tracking preference), which switches analytics collection. */
class ProfileHolder(
    private val api: ArticleApi,
) {
    fun execute(enabled: Boolean): Completable = api.setTrackingEnabled(enabled)
}
