/*
 * An ingredient's quantity value for Northfork; null when there is none.
 */
package com.evromex.android.shoppinglist.data

import com.squareup.moshi.Json

data class NorthforkIngredientQuantityDto(
    @Json(name = "value") val value: Double?,
)
