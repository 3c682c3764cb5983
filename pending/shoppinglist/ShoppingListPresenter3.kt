package shoppinglist

import app.presenter.base.MvpPresenterParams

class ShoppingListPresenter3(
    mapper: ShoppingListMapper,
    params: ShoppingListPresenterParams,
    mvpPresenterParams: MvpPresenterParams,
) : BaseShoppingListPresenter(mapper, params, mvpPresenterParams) {

    /**
     * Narrows the mapper type to ShoppingListMapper.
     */
    override val mapper: ShoppingListMapper = mapper

    /**
     * Tracking format for the list grouped by category.
     */
    override val trackingFormat: String = "shopping_list_bycategory"

}
