package app.shoppinglist.domain

/** The list: recipe instances with their ingredients, and the items the user added by name. */
data class ShoppingList(
    val recipes: List<IngredientGroup>,
    val additionalItems: List<AdditionalItem>,
)

fun emptyShoppingList(): ShoppingList = ShoppingList(emptyList(), emptyList())
