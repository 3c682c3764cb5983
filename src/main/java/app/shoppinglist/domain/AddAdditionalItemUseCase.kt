package app.shoppinglist.domain

import io.reactivex.rxjava3.core.Completable
import shoppinglist.ShoppingListRepository

/** Adds an item to the list by name. */
class AddAdditionalItemUseCase(private val repository: ShoppingListRepository) {
    operator fun invoke(name: String): Completable = repository.addItemByName(name)
}
