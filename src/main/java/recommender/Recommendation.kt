package recommender

/** A recipe the recommender suggests: its id, title and images. */
data class Recommendation(
    val imageModels: List<ImageModel>,
    val id: String,
    val title: String,
)
