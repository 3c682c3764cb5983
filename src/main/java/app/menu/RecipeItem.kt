/*
 * Holds a recipe's title, image string and optional indicator color.
 */
package app.menu

data class RecipeItem(
    val recipeTitle: String,
    val recipeImage: String,
    val recipeIndicatorColor: Int?,
)
