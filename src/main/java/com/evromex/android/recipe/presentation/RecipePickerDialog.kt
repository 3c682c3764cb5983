package com.evromex.android.recipe.presentation

import app.menu.ListAddAction
import app.menu.MenuItem2
import app.menu.addBookmarkItem
import app.menu.addCookTodayItem

class RecipePickerDialog(private val activity: RecipeDetailActivity, private val recipeId: String, private val recipeTitle: String) : Function1<Boolean, Unit> {
    fun showSheet(withAction: Boolean) {
        activity.presenter
        val items = ArrayList<MenuItem2>()
        // Adds one item per ListAddAction in declaration order; addBookmarkItem (using withAction),
        // then addCookTodayItem, put their items in front.
        for (action in ListAddAction.values()) {
            items.add(MenuItem2(action))
        }
        // onDismiss reports to the presenter's menuSheetListener.
        activity.showDefaultActionSheet(
            actionItemList = items.addBookmarkItem(withAction).addCookTodayItem(),
            onActionItemClick = RecipeAddHandler(activity, recipeId, recipeTitle),
            onDismissBlock = RecipeAddAction(activity),
        )
    }

    override fun invoke(withAction: Boolean) {
        showSheet(withAction)
    }
}
