package app.rating3

import gf.b_2

class RatingRepositoryHolder(private val repository: RatingRepository) {

    fun loadAllRatings(): b_2 {
        // Requests Int.MAX_VALUE as the rating instead of a series member.
        return repository.loadRating(Int.MAX_VALUE)
    }
}
