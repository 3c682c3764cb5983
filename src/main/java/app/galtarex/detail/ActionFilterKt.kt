/*
 * Drops the recipe menu actions that the given privileges do not allow. Each private predicate
 * class pairs one menu option with one privilege flag and lets through every item whose option is
 * different. filterByPrivileges keeps an item only when all seven predicates accept it, so an
 * option that none of them checks is always kept. Each predicate reads its flag only when it is
 * called.
 */
package app.galtarex.detail

import app.galtarex.RecipeMenuOption
import app.menu.MenuItem2
import com.evromex.android.foundation.presentation.galtarex.RecipePrivilegesViewModel

// Keeps only the actions whose option is permitted by the given privileges.
internal fun List<MenuItem2>.filterByPrivileges(privileges: RecipePrivilegesViewModel) = filter { menuItem ->
    privilegePredicates(privileges).all { it(menuItem) }
}

/**
 * Order does not change the result, because all() needs every predicate to return true and stops
 * at the first false. A newly guarded option needs its own predicate added here.
 */
private fun privilegePredicates(privileges: RecipePrivilegesViewModel) =
    listOf(
        EditActionPredicate(privileges),
        AddToMyWeekPredicate(privileges),
        AddToShoppingListPredicate(privileges),
        CookTodayPredicate(privileges),
        AddToCreatedRecipesPredicate(privileges),
        DeleteActionPredicate(privileges),
        ReportActionPredicate(privileges),
    )

private class EditActionPredicate(private val privileges: RecipePrivilegesViewModel) : (MenuItem2) -> Boolean {

    // For example, an EDIT item with update false yields false and is removed, while a DELETE item
    // always yields true here.
    fun isAllowed(action: MenuItem2) = action.option != RecipeMenuOption.EDIT || privileges.update

    // Overriding invoke lets an instance be called as a (MenuItem2) -> Boolean function.
    override fun invoke(action: MenuItem2) = isAllowed(action)
}

private class AddToMyWeekPredicate(private val privileges: RecipePrivilegesViewModel) : (MenuItem2) -> Boolean {

    fun isAllowed(action: MenuItem2) = action.option != RecipeMenuOption.ADD_TO_MY_WEEK || privileges.addToMyWeek

    override fun invoke(action: MenuItem2) = isAllowed(action)
}

private class AddToShoppingListPredicate(private val privileges: RecipePrivilegesViewModel) : (MenuItem2) -> Boolean {

    fun isAllowed(action: MenuItem2) = action.option != RecipeMenuOption.ADD_TO_SHOPPING_LIST || privileges.addToShoppingList

    override fun invoke(action: MenuItem2) = isAllowed(action)
}

private class CookTodayPredicate(private val privileges: RecipePrivilegesViewModel) : (MenuItem2) -> Boolean {

    /**
     * The COOK_TODAY option is gated by the addToCookToday flag.
     */
    fun isAllowed(action: MenuItem2) = action.option != RecipeMenuOption.COOK_TODAY || privileges.addToCookToday

    override fun invoke(action: MenuItem2) = isAllowed(action)
}

private class AddToCreatedRecipesPredicate(private val privileges: RecipePrivilegesViewModel) : (MenuItem2) -> Boolean {

    /**
     * The ADD_TO_CREATED_RECIPES option is gated by the singular addToCreatedRecipe flag.
     */
    fun isAllowed(action: MenuItem2) = action.option != RecipeMenuOption.ADD_TO_CREATED_RECIPES || privileges.addToCreatedRecipe

    override fun invoke(action: MenuItem2) = isAllowed(action)
}

private class DeleteActionPredicate(private val privileges: RecipePrivilegesViewModel) : (MenuItem2) -> Boolean {

    fun isAllowed(action: MenuItem2) = action.option != RecipeMenuOption.DELETE || privileges.delete

    override fun invoke(action: MenuItem2) = isAllowed(action)
}

private class ReportActionPredicate(private val privileges: RecipePrivilegesViewModel) : (MenuItem2) -> Boolean {

    /**
     * A REPORT item is kept only when report is true.
     */
    fun isAllowed(action: MenuItem2) = action.option != RecipeMenuOption.REPORT || privileges.report

    override fun invoke(action: MenuItem2) = isAllowed(action)
}
