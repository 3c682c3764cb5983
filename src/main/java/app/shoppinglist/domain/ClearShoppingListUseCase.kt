/*
 * Delegates to ShoppingListRepository.removeAllItems and returns its Completable unchanged.
 */
package app.shoppinglist.domain

import io.reactivex.rxjava3.core.Completable
import shoppinglist.ShoppingListRepository

/** Empties the list. */
class ClearShoppingListUseCase(private val repository: ShoppingListRepository) {
    fun execute(): Completable = repository.removeAllItems()
}
