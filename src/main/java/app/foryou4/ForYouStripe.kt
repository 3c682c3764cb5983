/*
 * A titled stripe of recommendations, with its topic and its position among the stripes.
 */
package app.foryou4

data class ForYouStripe(
    val stripeTopic: String,
    val stripeTitle: String,
    val stripePosition: Int,
    val recipes: List<ForYouRecommendation>
)
