/*
 * Hands a recipe fetch straight to the repository and returns its Completable unchanged.
 */
package app.recipes2

import app.recipes.GaltaRexRepository
import io.reactivex.rxjava3.core.Completable

class RecipeFetcher(
    private val repository: GaltaRexRepository
) {
    fun fetchRecipe(recipeId: String): Completable {
        return repository.fetchRecipe(recipeId)
    }
}
