/*
 * One ingredient sent to Northfork: its notation is required, while the quantity and unit notation
 * may be absent.
 */
package com.evromex.android.shoppinglist.data

import com.squareup.moshi.Json

data class NorthforkIngredientDto(
    @Json(name = "quantity") val quantity: NorthforkIngredientQuantityDto? = null,
    @Json(name = "unitNotation") val unitNotation: String? = null,
    @Json(name = "ingredientNotation") val ingredientNotation: String,
)
