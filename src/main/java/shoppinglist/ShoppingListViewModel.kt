/*
 * Immutable screen state: the rows to show and whether the empty view appears.
 */
package shoppinglist

data class ShoppingListViewModel(
    val shoppingListItems: List<ActionItem>,
    val showEmptyView: Boolean
)
