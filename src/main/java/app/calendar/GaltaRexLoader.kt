package app.calendar

import io.reactivex.rxjava3.core.Single
import myday.PlannedRecipe

/** Loads the customer recipes with the given ids as planned recipes, so that a day shows their current title and image. */
fun interface GaltaRexLoader {
    fun loadAsPlannedRecipes(recipeIds: List<String>): Single<List<PlannedRecipe>>
}
