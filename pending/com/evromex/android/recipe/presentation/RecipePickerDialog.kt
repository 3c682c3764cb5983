package com.evromex.android.recipe.presentation

import app.menu.ListAddAction
import app.menu.MenuItem2
import menu.addBookmarkItem
import menu.addDefaultItem

class RecipePickerDialog(private val activity: RecipeDetailActivity, private val recipeId: String, private val recipeTitle: String) : Function1<Boolean, Unit> {
    fun showSheet(withAction: Boolean) {
        activity.presenter
        val items = ArrayList<MenuItem2>()
        // Adds one item per ListAddAction in declaration order; addBookmarkItem, then
        // addDefaultItem, extend that list using withAction.
        for (action in ListAddAction.values()) {
            items.add(MenuItem2(action))
        }
        // cancelable is false, and onDismiss reports to the presenter's menuSheetListener.
        activity.showBottomSheet(
            items = addDefaultItem(addBookmarkItem(items, withAction)),
            onItemClick = RecipeAddHandler(activity, recipeId, recipeTitle),
            cancelable = false,
            onDismiss = RecipeAddAction(activity)
        )
    }

    override fun invoke(withAction: Boolean) {
        showSheet(withAction)
    }
}
