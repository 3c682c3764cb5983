package app.shoppinglist.domain

import io.reactivex.rxjava3.core.Flowable
import shoppinglist.ShoppingListRepository

/** The list as it is on the device, again on every change. */
class ObserveShoppingListUseCase(private val repository: ShoppingListRepository) {
    fun execute(): Flowable<ShoppingList> = repository.observeShoppingList()

    operator fun invoke(): Flowable<ShoppingList> = execute()
}
