package app.shoppinglist.domain

import io.reactivex.rxjava3.core.Completable
import shoppinglist.ShoppingListRepository

/** Removes one instance of a recipe from the list. */
class ReduceRecipeCountUseCase(private val repository: ShoppingListRepository) {
    fun execute(recipe: ShoppingListRecipe): Completable = repository.removeRecipeInstance(recipe)
}
