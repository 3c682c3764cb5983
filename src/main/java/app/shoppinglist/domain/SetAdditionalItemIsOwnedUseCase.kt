/*
 * Passes an additional item to the repository's setAdditionalItemOwned and returns its Completable
 * unchanged.
 */
package app.shoppinglist.domain

import io.reactivex.rxjava3.core.Completable
import shoppinglist.ShoppingListRepository

/** Ticks or unticks an additional item. */
class SetAdditionalItemIsOwnedUseCase(private val repository: ShoppingListRepository) {
    fun execute(item: SimpleAdditionalItem): Completable = repository.setAdditionalItemOwned(item)
}
