/*
 * Moves the stored rating up by one, stopping at the series maximum.
 */
package app.rating3

import app.rating.RatingRepository
import io.reactivex.rxjava3.core.Single

class RatingSeriesPager(private val repository: RatingRepository, private val ratingSeries: List<Int>) {

    fun loadNextRating(): Single<Boolean> {
        return repository.loadCurrentRating().flatMap {
            val currentRating = it
            // An empty series gives a ceiling of 0, so nothing is loaded.
            if (currentRating >= ratingSeries.maxOrNull() ?: 0) {
                Single.just(false)
            } else {
                val nextRating = currentRating + 1
                // Series [1,3], current 1: loads 2 and emits false, because 2 is not in the
                // series.
                repository.loadRating(nextRating).toSingle { ratingSeries.contains(nextRating) }
            }
        }
    }
}
