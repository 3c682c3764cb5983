/*
 * Result of the availability check; fetchingFailed defaults to false and is set only when an error
 * was swallowed.
 */
package app.purchase2

data class ProductResult(
    val areProductIdsAvailable: Boolean,
    val fetchingFailed: Boolean = false
)
