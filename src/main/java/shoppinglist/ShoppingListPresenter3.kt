/*
 * Presenter for the category-grouped shopping list; it gives the base presenter its mapper and its
 * screen tracking format.
 */
package shoppinglist

import app.presenter.base.MvpPresenterParams

class ShoppingListPresenter3(
    private val mapper: ShoppingListMapper,
    params: BaseShoppingListPresenterParams,
    mvpPresenterParams: MvpPresenterParams,
) : BaseShoppingListPresenter(mapper, params, mvpPresenterParams) {

    override fun getMapper(): ShoppingListMapper = mapper

    override val trackingFormat: String = "shopping_list_bycategory"

}
