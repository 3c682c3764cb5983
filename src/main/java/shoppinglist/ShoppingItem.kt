package shoppinglist

import app.shoppinglist.domain.IngredientRef

/**
 * One row of the list: an ingredient line (the ingredient rows it merges are in [references]) or an
 * additional item. isChecked is the row's ticked state, starting from isOwned; position is
 * when an owned row was ticked (newest first in the owned section).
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

    /** When the row was last ticked; an owned row starts from the time it was owned. */
    var checkedAt: Long? = position

    /** The formatted quantity, empty when there is none. */
    val amount: String get() = quantity.orEmpty()

    override fun getIconRes(): Int = 0

    override fun getLabel(): String = name
}
