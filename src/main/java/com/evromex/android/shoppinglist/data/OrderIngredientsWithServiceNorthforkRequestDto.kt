/*
 * Request body with the ingredients to order through Northfork; the list may be null.
 */
package com.evromex.android.shoppinglist.data

import com.squareup.moshi.Json

data class OrderIngredientsWithServiceNorthforkRequestDto(
    @Json(name = "ingredients") val ingredients: List<NorthforkIngredientDto>?,
)
