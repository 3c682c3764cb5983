/*
 * Forwards the item to ShoppingListRepository.editAdditionalItem and returns that Completable
 * unchanged.
 */
package app.shoppinglist.domain

import io.reactivex.rxjava3.core.Completable
import shoppinglist.ShoppingListRepository

/** Renames an additional item. */
class EditAdditionalItemUseCase(private val repository: ShoppingListRepository) {
    fun execute(item: SimpleAdditionalItem): Completable = repository.editAdditionalItem(item)
}
