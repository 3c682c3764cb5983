/*
 * Lists the shopping list menu choices, each pairing an icon with a label resource.
 * requiresConfirmation defaults to false, so only CLEAR_ALL asks for confirmation.
 */
package shoppinglist

import app.menu.MenuOption

enum class ShoppingListMenuItem(
    override val iconRes: Int,
    override val labelRes: Int,
    override val requiresConfirmation: Boolean = false
) : MenuOption {
    PRINT(R.drawable.ic_print, R.string.menu_option_print),
    SHARE(R.drawable.ic_share, R.string.menu_option_share),
    ORDER_INGREDIENTS(R.drawable.ic_online_shop, R.string.reorder_all_ingredients),
    CLEAR_ALL(R.drawable.ic_delete, R.string.menu_option_remove_all, true)
}
