/*
 * Holds display details of a purchasable product, including duration and price text.
 */
package app.purchase

data class InAppProductDetails(
    val name: String,
    val description: String,
    val durationInMonths: Int,
    val formattedPrice: String
)
