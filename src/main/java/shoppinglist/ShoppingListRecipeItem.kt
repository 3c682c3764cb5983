/*
 * Recipe header row: its layout id is the adapter's view type, and its localId is the label the
 * diff compares.
 */
package shoppinglist

class ShoppingListRecipeItem(
    val title: String,
    val recipeId: String,
    val localId: String,
    val id: String,
    val image: String,
    val isAvailable: Boolean,
    val quantity: Int,
    private val badgeCount: Int?
) : ActionItem {
    /**
     * Empty for quantity 0 or 1; quantity 3 gives "3x".
     */
    val quantityLabel = if (quantity > 1) {
        "${quantity}x"
    } else {
        ""
    }
    override fun getIconRes(): Int = R.layout.shopping_list_recipe_header

    override fun getLabel(): String = localId
}
