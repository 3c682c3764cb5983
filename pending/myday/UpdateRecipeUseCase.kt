package myday

import rx.Completable
import java.util.Date

class UpdateRecipeUseCase(private val repository: PlannerRepository) {

    /**
     * Passes the recipe, the date and the nullable source to the repository.
     */
    fun updateRecipe(recipeId: String, date: Date, recipeSource: String?): Completable =
        repository.updateRecipe(recipeId, date, recipeSource)
}
