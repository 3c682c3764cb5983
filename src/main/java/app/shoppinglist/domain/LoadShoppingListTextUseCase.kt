package app.shoppinglist.domain

import io.reactivex.rxjava3.core.Single
import shoppinglist.ShoppingListHtmlBuilder
import shoppinglist.ShoppingListMapper

/** The list as it is now, by category, as the HTML document that is shared. */
class LoadShoppingListTextUseCase(
    private val observeShoppingListUseCase: ObserveShoppingListUseCase,
    private val byCategoryMapper: ShoppingListMapper,
    private val htmlBuilder: ShoppingListHtmlBuilder,
) {
    fun execute(): Single<String> =
        observeShoppingListUseCase.execute()
            .firstOrError()
            .map { htmlBuilder.buildShoppingListHtml(byCategoryMapper.map(it)) }
}
