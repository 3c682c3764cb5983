/*
 * The full set of recommendation stripes, paired with a consent flag.
 */
package app.foryou4

data class ForYouStripeList(
    val stripes: List<ForYouStripe>,
    val consent: Boolean
)
