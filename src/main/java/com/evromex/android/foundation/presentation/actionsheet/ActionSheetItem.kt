/*
 * Sealed set of row kinds for the action sheet. Each subtype fixes its viewType to a layout id,
 * and the adapter uses that id both to choose a view holder and to match rows when diffing.
 */
package com.evromex.android.foundation.presentation.actionsheet

import app.attrs.LayoutIds
import app.menu.MenuItem2
import app.menu.RecipeItem

sealed class ActionSheetItem(val viewType: Int) {
    data class Action(val actionItem: MenuItem2) : ActionSheetItem(
        LayoutIds.action
    )

    data class Description(val description: String) : ActionSheetItem(
        LayoutIds.description
    )

    data class Recipe(val recipeItem: RecipeItem) :
        ActionSheetItem(
            LayoutIds.recipe
        )

    object FooterItem : ActionSheetItem(
        LayoutIds.footer
    )
}
