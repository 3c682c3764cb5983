/*
 * Passes the item straight to ShoppingListRepository.removeAdditionalItem and returns that
 * Completable unchanged.
 */
package app.shoppinglist.domain

import io.reactivex.rxjava3.core.Completable
import shoppinglist.ShoppingListRepository

/** Removes an additional item. */
class DeleteAdditionalItemUseCase(private val repository: ShoppingListRepository) {
    fun execute(item: SimpleAdditionalItem): Completable = repository.removeAdditionalItem(item)
}
