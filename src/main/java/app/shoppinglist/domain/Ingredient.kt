package app.shoppinglist.domain

/** One ingredient of a recipe instance on the list. */
data class Ingredient(
    val id: String,
    val localId: String,
    val icon: String?,
    val owned: Boolean,
    val ownedTimestamp: Long?,
    val quantity: Quantity?,
    val unitNotation: String?,
    val ingredientNotation: String,
    val shoppingCategoryRef: String,
    val ingredientRef: String,
    val unitRef: String,
    val optional: Boolean,
) {
    val name: String get() = ingredientNotation
    val imageUrl: String? get() = icon
    val isOwned: Boolean get() = owned
    val position: Long? get() = ownedTimestamp
    /** The unit, written after the amount. */
    val note: String? get() = unitNotation
}
