package app.rating

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * Keeps the step of the app rating series that the user has reached.
 */
interface RatingRepository {

    fun loadCurrentRating(): Single<Int>

    /** Moves the stored step to [rating]. */
    fun loadRating(rating: Int): Completable
}
