package app.widget.latestrecipe2

/** What one widget shows: its id, how many recipes it holds, and those recipes. */
data class MyRecipeTabViewModel(val widgetId: Int, val amountOfRecipes: Int, val recipes: List<LatestRecipeViewModel>)
