package app.shoppinglist.domain

/** A recipe instance as the store hands it out for a sync: apiId is the recipe, id the server's instance id. */
data class ShoppingListRecipe(
    val apiId: String,
    val id: String,
    val localId: String,
    val isSyncedAdd: Boolean,
    val markedForDeletion: Boolean,
)
