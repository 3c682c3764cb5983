package app.recipe.header

/**
 * Header callbacks; the bookmark one receives an isBookmarked flag.
 */
data class RecipeHeaderActions(
    val onTmVersionClick: () -> Unit,
    val onBookmarkClick: (isBookmarked: Boolean) -> Unit,
    val onCookTodayClick: () -> Unit,
    val onMoreClick: () -> Unit,
    val onRecipeRatingClick: () -> Unit,
    val onRecipeTitleVisible: () -> Unit,
    val onRecipeTitleInvisible: () -> Unit
)
