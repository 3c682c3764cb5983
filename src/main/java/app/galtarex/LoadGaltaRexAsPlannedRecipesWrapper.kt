package app.galtarex

import app.calendar.GaltaRexLoader
import domain.CustomerRecipesRepositoryContract
import io.reactivex.rxjava3.core.Single
import myday.PlannedRecipe

/** The created recipes with the given ids, as the planner shows them: their current title and image. */
class LoadGaltaRexAsPlannedRecipesWrapper(
    private val repository: CustomerRecipesRepositoryContract,
    private val recipeSource: String
) : GaltaRexLoader {
    override fun loadAsPlannedRecipes(recipeIds: List<String>): Single<List<PlannedRecipe>> =
        if (recipeIds.isEmpty()) Single.just(emptyList())
        else repository.getRecipesByIds(recipeIds).map { recipes ->
            recipes.map { PlannedRecipe(it.id, it.title, it.imageUrl.orEmpty(), recipeSource) }
        }
}
