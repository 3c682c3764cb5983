package app.articles

import io.reactivex.rxjava3.core.Single

/** Reads the user's tracking consent once. */
class LoadTrackingPreferenceUseCase(
    private val api: ArticleApi,
) {
    fun execute(): Single<Boolean> = api.getTrackingEnabledOnce()

    fun observe(): Single<Boolean> = execute()
}
