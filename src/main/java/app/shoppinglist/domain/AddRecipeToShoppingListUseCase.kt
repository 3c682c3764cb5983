package app.shoppinglist.domain

import io.reactivex.rxjava3.core.Completable
import shoppinglist.ShoppingListRepository

/** Adds a recipe's ingredients to the list, with where it was added from. */
class AddRecipeToShoppingListUseCase(private val repository: ShoppingListRepository) {
    fun execute(recipeId: String, source: String?): Completable = repository.addRecipe(recipeId, source)
}
