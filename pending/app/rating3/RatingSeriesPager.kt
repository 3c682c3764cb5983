package app.rating3

import gf.w_2

class RatingSeriesPager(private val repository: RatingRepository, private val ratingSeries: List<Int>) {

    fun loadNextRating(): w_2<Boolean> {
        return repository.loadCurrentRating().r {
            val currentRating = it
            // An empty series makes the maximum 0, so any rating from 0 upward returns false.
            if (currentRating >= ratingSeries.maxOrNull() ?: 0) {
                w_2.y(false)
            } else {
                val nextRating = currentRating + 1
                // Loads the next rating even outside the series; the result reports membership.
                repository.loadRating(nextRating).a0 { ratingSeries.contains(nextRating) }
            }
        }
    }
}
