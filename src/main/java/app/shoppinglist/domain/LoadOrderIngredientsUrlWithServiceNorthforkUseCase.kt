package app.shoppinglist.domain

import io.reactivex.rxjava3.core.Single
import shoppinglist.ShoppingListRepository

/** Orders the list's ingredients through Northfork; emits the landing page, or empty for an empty list. */
class LoadOrderIngredientsUrlWithServiceNorthforkUseCase(private val repository: ShoppingListRepository) {
    fun execute(): Single<String> = repository.orderIngredientsWithServiceNorthfork()
}
