/*
 * Loads ratings in one step by passing Int.MAX_VALUE as the rating to the repository's loadRating.
 */
package app.rating3

import app.rating.RatingRepository
import io.reactivex.rxjava3.core.Completable

class RatingRepositoryHolder(private val repository: RatingRepository) {

    fun loadAllRatings(): Completable {
        return repository.loadRating(Int.MAX_VALUE)
    }
}
