package app.shoppinglist.domain

import io.reactivex.rxjava3.core.Completable
import shoppinglist.ShoppingListRepository

/** Sends the changes made on the device to the server, then stores the server's list. */
class SyncShoppingListUseCase(private val repository: ShoppingListRepository) {
    fun execute(): Completable = repository.syncShoppingList()
}
