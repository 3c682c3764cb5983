/*
 * Menu option enum with a single reduce-count entry; highlighted defaults to false.
 */
package shoppinglist

import app.menu.MenuOption

enum class ItemCountAction(override val iconRes: Int, override val labelRes: Int, override val highlighted: Boolean = false): MenuOption {

    REDUCE_COUNT(R.drawable.ic_reduce_count, R.string.reduce_count)

}
