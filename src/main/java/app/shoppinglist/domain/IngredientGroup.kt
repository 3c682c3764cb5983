package app.shoppinglist.domain

/** One recipe instance on the list: recipeId is the recipe, id the server's instance id. */
data class IngredientGroup(
    val recipeId: String,
    val localId: String,
    val id: String,
    val title: String,
    val imageUrl: String?,
    val ingredients: List<Ingredient>,
    val mideVio: Boolean,
)
