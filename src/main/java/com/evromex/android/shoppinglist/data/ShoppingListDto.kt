package com.evromex.android.shoppinglist.data

import com.squareup.moshi.Json

/** The shopping list as the server returns it: recipes, customer recipes and additional items. */
data class ShoppingListDto(
    @Json(name = "recipes") val recipes: List<RecipeDto>? = null,
    @Json(name = "customerRecipes") val galtaRex: List<RecipeDto>? = null,
    @Json(name = "additionalItems") val additionalItems: List<AdditionalItemDto>? = null,
)
