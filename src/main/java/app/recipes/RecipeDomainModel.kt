package app.recipes

/** A recipe as the search service lists it: id, title, square image, total time and rating. */
data class RecipeDomainModel(
    val id: String,
    val title: String,
    val squareAsset: String,
    val totalTime: Int,
    val averageRating: Double?,
    val numberOfRatings: Int?
)
