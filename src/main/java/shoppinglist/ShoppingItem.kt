package shoppinglist

import app.shoppinglist.domain.IngredientRef

/**
 * One row of the list: an ingredient line (the ingredient rows it merges are in [references]) or an
 * additional item. isChecked is the row's ticked state, starting from isOwned.
 */
data class ShoppingItem(
    val references: List<IngredientRef>,
    val name: String,
    val imageUrl: String? = null,
    val quantity: String? = null,
    val isOwned: Boolean,
    val position: Long? = null,
    val isAdditional: Boolean,
    val sourceId: String? = null,
    val isOptional: Boolean = false,
) : ActionItem {
    var isChecked: Boolean = isOwned

    /** The formatted quantity, empty when there is none. */
    val amount: String get() = quantity.orEmpty()

    override fun getIconRes(): Int = 0

    override fun getLabel(): String = name
}
