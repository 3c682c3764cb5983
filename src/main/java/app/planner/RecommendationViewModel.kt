package app.planner

/** A recommended recipe as the recommendations sheet shows it. */
data class RecommendationViewModel(
    val id: String,
    val title: String,
    val imageUrl: String?,
)
