package com.evromex.android.shoppinglist.data

import com.squareup.moshi.Json

/** A single value, or a range from..to. */
data class ShoppingListQuantityDto(
    @Json(name = "value") val value: Double? = null,
    @Json(name = "from") val from: Double? = null,
    @Json(name = "to") val to: Double? = null,
)
