package recommendation

/** The recommender answered without recommendations (no content, or an empty list). */
class NoRecommendationsException : Exception("No recommendations")
