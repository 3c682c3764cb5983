package com.evromex.android.shoppinglist.data

import com.squareup.moshi.Json

/** One ingredient of a recipe instance on the list. */
data class RecipeIngredientGroupDto(
    @Json(name = "id") val id: String? = null,
    @Json(name = "icon") val icon: String? = null,
    @Json(name = "ingredientNotation") val ingredientNotation: String? = null,
    @Json(name = "unitNotation") val unitNotation: String? = null,
    @Json(name = "quantity") val quantity: ShoppingListQuantityDto? = null,
    @Json(name = "shoppingCategoryRef") val shoppingCategoryRef: String? = null,
    @Json(name = "ingredientRef") val ingredientRef: String? = null,
    @Json(name = "unitRef") val unitRef: String? = null,
    @Json(name = "optional") val optional: Boolean? = null,
    @Json(name = "isOwned") val isOwned: Boolean? = null,
    @Json(name = "ownedTimestamp") val ownedTimestamp: Long? = null,
)
