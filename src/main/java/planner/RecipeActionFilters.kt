/*
 * Filters menu items by recipe privileges. Unless showAllActions is set, ADD_TO_SHOPPING_LIST
 * needs addToShoppingList and MOVE needs addToMyWeek. Every other option always passes.
 */
package planner

import app.menu.MenuItem2
import com.evromex.android.foundation.presentation.galtarex.RecipePrivilegesViewModel

fun List<MenuItem2>.filterActions(
    privileges: RecipePrivilegesViewModel,
    showAllActions: Boolean
): List<MenuItem2> {
    // The predicates are rebuilt for each item, and an item stays only if all of them hold.
    return filter { action ->
        createPrivilegeFilters(
            privileges,
            showAllActions
        ).all { it(action) }
    }
}

// No filters apply when all actions are to be shown
private fun createPrivilegeFilters(
    mideVioPrivileges: RecipePrivilegesViewModel,
    showAllActions: Boolean
): List<(MenuItem2) -> Boolean> = when {
    showAllActions -> emptyList()
    else -> listOf(
        {
                action: MenuItem2 -> action.option != RecipeAction.ADD_TO_SHOPPING_LIST ||
                mideVioPrivileges.addToShoppingList
        },
        {
                action: MenuItem2 -> action.option != RecipeAction.MOVE ||
                mideVioPrivileges.addToMyWeek
        }
    )
}
