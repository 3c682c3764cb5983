package app.recipe

import domain.CustomerRecipesRepositoryContract
import io.reactivex.rxjava3.core.Single

/** Whether a recipe's servings can be scaled: the created-recipes service gives a scaling page for it. */
class IsZalreVikAvailableUseCase(private val repository: CustomerRecipesRepositoryContract) {
    fun execute(recipeId: String): Single<Boolean> = repository.getScaleRecipeUrl(recipeId).map { it.isNotEmpty() }
}
