package app.shoppinglist.domain

import io.reactivex.rxjava3.core.Completable
import shoppinglist.ShoppingListRepository

/** Ticks or unticks one shopping-list line of recipe ingredients. */
class SetIngredientIsOwnedUseCase(private val repository: ShoppingListRepository) {
    fun execute(item: IngredientItem): Completable = repository.setIngredientsOwned(item)
}
