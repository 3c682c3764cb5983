/*
 * Picks the view holder for each row type: header rows, empty-state rows, and ingredient rows for
 * every other type.
 */
package shoppinglist

import android.view.View

class ShoppingListAdapter : BaseShoppingListAdapter() {
    override fun createHolder(viewType: Int, view: View): BaseViewHolder {
        return when (viewType) {
            MenuIds.titleItem -> HeaderViewHolder(view)
            MenuIds.emptyItem -> EmptyViewHolder(view)
            else -> IngredientViewHolder(view)
        }
    }
}
