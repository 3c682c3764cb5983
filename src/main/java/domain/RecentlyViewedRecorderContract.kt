package domain

import io.reactivex.rxjava3.core.Completable

/** Records a recipe the user opened in the recently viewed list. */
interface RecentlyViewedRecorderContract {
    fun addToRecentlyViewed(id: String, title: String, image: String?): Completable
}
