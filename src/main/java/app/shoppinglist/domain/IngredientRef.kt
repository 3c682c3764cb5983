package app.shoppinglist.domain

/** The server id and local id of one ingredient row. */
data class IngredientRef(
    val id: String,
    val localId: String,
)
