package shoppinglist

import app.menu.MenuItem2
import app.menu.MenuOption

/** Adds one more instance of a recipe on the list. */
enum class IncreaseCountAction(override val iconRes: Int, override val labelRes: Int) : MenuOption {
    INCREASE_COUNT(R.drawable.ic_increase_count, R.string.increase_count)
}

/**
 * The row's isAvailable is the recipe's mideVio flag (a customer's own recipe, see
 * RecipeHeaderItemMapper): such a recipe can only be removed, its count actions are dropped; the
 * app's recipes keep them.
 */
fun ArrayList<MenuItem2>.adjustForAvailability(isAvailable: Boolean): ArrayList<MenuItem2> {
    if (isAvailable) {
        removeAll { it.option == IncreaseCountAction.INCREASE_COUNT || it.option == ItemCountAction.REDUCE_COUNT }
    }
    return this
}
