/*
 * Adds a recipe to a planner day by delegating to the repository, passing a null recipe source
 * through unchanged.
 */
package myday

import io.reactivex.rxjava3.core.Completable
import java.util.Date

class AddRecipeUseCase(private val repository: PlannerRepository) {

    fun addRecipe(
        recipeId: String,
        date: Date,
        recipeSource: String?
    ): Completable = repository.addRecipeToDay(recipeId, date, recipeSource)
}
