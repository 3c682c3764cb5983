package shoppinglist;

import app.menu.MenuItem2;
import app.shoppinglist.domain.OrderIngredientsService;

import app.presenter.base.MvpView;

import java.util.ArrayList;

public interface ShoppingListView extends MvpView {
    void setCount(int count);

    void setLoading(boolean loading);

    /**
     * The more menu's rows, and the partner that orders the ingredients (null when none).
     */
    void showItems(ArrayList<MenuItem2> items, OrderIngredientsService orderIngredientsService);

    void showMessage(String text);

    void showSubtitle(String text);

    void showTitle(String text);
}
