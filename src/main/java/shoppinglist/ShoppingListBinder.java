/*
 * Declares an MVP view that is given a ShoppingListViewModel to bind.
 */
package shoppinglist;

import app.presenter.base.MvpView;

public interface ShoppingListBinder extends MvpView {
    void bindView(ShoppingListViewModel shoppingListViewModel);
}
