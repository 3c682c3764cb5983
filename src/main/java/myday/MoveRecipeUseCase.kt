/*
 * Moves a planned recipe between days, but fails with MoveRecipeException when both dates fall on
 * the same day, without calling the repository.
 */
package myday

import app.util.dates.isSameDay
import io.reactivex.rxjava3.core.Completable
import java.util.Date

class MoveRecipeUseCase(private val repository: PlannerRepository) {

    fun moveRecipe(recipeId: String, oldDate: Date, newDate: Date, recipeSource: String?): Completable =
        if (oldDate.isSameDay(newDate)) {
            // The supplier creates the exception only when the Completable is subscribed.
            Completable.error { MoveRecipeException() }
        } else {
            repository.moveRecipe(recipeId, oldDate, newDate, recipeSource)
        }
}
