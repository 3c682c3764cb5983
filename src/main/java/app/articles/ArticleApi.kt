package app.articles

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

/**
 * The user's tracking consent: whether tracking is on, whether the consent question has been seen,
 * and the choice itself, which switches analytics collection on and off.
 */
interface ArticleApi {
    fun getTrackingEnabledOnce(): Single<Boolean>

    fun observeTrackingEnabled(): Flowable<Boolean>

    fun markTrackingSeen(): Completable

    fun syncTrackingPreference(): Completable

    fun reapplyTrackingCollection(): Completable

    fun isTrackingSeen(): Single<Boolean>

    fun setTrackingEnabled(enabled: Boolean): Completable
}
