package app.shoppinglist.domain

import io.reactivex.rxjava3.core.Completable
import shoppinglist.ShoppingListRepository

/** Adds one more instance of a recipe on the list. */
class IncreaseRecipeCountUseCase(private val repository: ShoppingListRepository) {
    fun execute(recipe: ShoppingListRecipe): Completable = repository.addRecipeItem(recipe)
}
