package app.recipe.header

/**
 * Header callbacks; the bookmark one receives the recipe id.
 */
data class RecipeHeaderActions(
    val onTmVersionClick: () -> Unit,
    val onBookmarkClick: (recipeId: String) -> Unit,
    val onCookTodayClick: () -> Unit,
    val onMoreClick: () -> Unit,
    val onRecipeRatingClick: () -> Unit,
    val onRecipeTitleVisible: () -> Unit,
    val onRecipeTitleInvisible: () -> Unit
)
