package recommender

/** One image of a recommendation. */
data class ImageModel(val url: String)
