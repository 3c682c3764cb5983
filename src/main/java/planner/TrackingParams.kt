/*
 * Planner tracking payload; recipeId and recipeTitle default to empty strings, so only event is
 * required.
 */
package planner

data class TrackingParams(
    val recipeId: String = "",
    val recipeTitle: String = "",
    val event: String
)
