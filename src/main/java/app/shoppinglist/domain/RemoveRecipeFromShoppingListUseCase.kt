package app.shoppinglist.domain

import io.reactivex.rxjava3.core.Completable
import shoppinglist.ShoppingListRepository

/** Removes every instance of a recipe from the list. */
class RemoveRecipeFromShoppingListUseCase(private val repository: ShoppingListRepository) {
    fun execute(recipe: ShoppingListRecipe): Completable = repository.removeRecipeInstancesOfRecipe(recipe)
}
