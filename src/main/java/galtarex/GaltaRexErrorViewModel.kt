/*
 * Carries the recipe limit and an optional error type for the banner.
 */
package galtarex

data class GaltaRexErrorViewModel(
    val recipeLimit: Int?,
    val galtaRexErrorType: GaltaRexErrorType?,
)
