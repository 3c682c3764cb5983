package app.shoppinglist.domain

/** Ingredient rows that are ticked owned or unticked together (one shopping-list line). */
data class IngredientItem(
    val ingredients: List<IngredientRef>,
    val owned: Boolean,
    val ownedTimestamp: Long?,
)
