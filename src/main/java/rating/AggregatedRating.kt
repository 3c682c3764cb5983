package rating

/** The average rating of a recipe and the number of ratings. */
data class AggregatedRating(
    val aggregatedRating: Float,
    val numberOfRatings: Int,
)
