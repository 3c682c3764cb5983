/*
 * Updating a planned recipe is done by removing it from the given day through the repository.
 */
package myday

import io.reactivex.rxjava3.core.Completable
import java.util.Date

class UpdateRecipeUseCase(private val repository: PlannerRepository) {

    fun updateRecipe(recipeId: String, date: Date, recipeSource: String?): Completable =
        repository.removeRecipeFromDay(recipeId, date, recipeSource)
}
