/*
 * Declares shopping-list routing operations. These are attaching and detaching a LoadingView,
 * navigating from a Context to a ShoppingListMode, refreshing, showing a dialog with a callback,
 * and showing a list with an OrderIngredientsService.
 */
package shoppinglist;

import app.shoppinglist.domain.OrderIngredientsService;

import android.content.Context;

import com.garrorio.uicomponents.android.LoadingView;

import kotlin.jvm.functions.Function0;

public interface ShoppingListRouter {
    void attach(LoadingView loadingView);

    void detach();

    void navigate(Context context, ShoppingListMode shoppingListMode);

    void refresh();

    void showDialog(LoadingView loadingView, Function0<kotlin.Unit> action);

    void showList(LoadingView loadingView, OrderIngredientsService orderIngredientsService);
}
