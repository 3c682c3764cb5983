package shoppinglist;

import com.evromex.android.foundation.presentation.actionsheet.ActionSheetItem;

import app.presenter.base.MvpView;

import java.util.ArrayList;

public interface ShoppingListView extends MvpView {
    void setCount(int count);

    void setLoading(boolean loading);

    /**
     * With ArrayList<?>, the compiler checks nothing about the element type.
     */
    void showItems(ArrayList<?> items, ActionSheetItem actionSheetItem);

    void showMessage(String text);

    void showSubtitle(String text);

    void showTitle(String text);
}
