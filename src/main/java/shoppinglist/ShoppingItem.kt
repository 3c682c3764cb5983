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
    /** The shopping category the ingredient is sorted under; null for additional items. */
    val category: String = "",
) : ActionItem {
    var isChecked: Boolean = isOwned

    /** When the row was last ticked; an owned row starts from the time it was owned. */
    var checkedAt: Long? = position

    /** Only the items the user added by name can be renamed and removed. */
    val isEditable: Boolean get() = isAdditional

    /** The image URL, empty when there is none. */
    val image: String get() = imageUrl.orEmpty()

    /** The row's flipper shows the image (0), or the plain placeholder (1) when there is none. */
    val displayChild: Int get() = if (imageUrl.isNullOrEmpty()) 1 else 0

    /** The name, then the amount and, for an optional ingredient, [optionalLabel]. */
    fun formatName(optionalLabel: String): String =
        listOfNotNull(name.trim(), quantity?.takeIf { it.isNotBlank() }, optionalLabel.takeIf { isOptional })
            .joinToString(" ")

    /** The formatted quantity, empty when there is none. */
    val amount: String get() = quantity.orEmpty()

    /** The row layout, which is also the adapter's view type. */
    override fun getIconRes(): Int = R.layout.shopping_list_item

    override fun getLabel(): String = name
}
