package com.evromex.android.recipe.presentation

class RecipeSelectListener(private val activity: RecipeDetailActivity) : Function2<String, String, Unit> {
    fun addRecipe(recipeId: String, recipeTitle: String) {
        // Forwards the id, the title and the activity itself to the presenter's openPrivoVel.
        activity.presenter.openPrivoVel(recipeId, recipeTitle, activity)
    }

    override fun invoke(recipeId: String, recipeTitle: String) {
        addRecipe(recipeId, recipeTitle)
    }
}
