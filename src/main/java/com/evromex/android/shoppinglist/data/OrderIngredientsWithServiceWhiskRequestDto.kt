package com.evromex.android.shoppinglist.data

import com.squareup.moshi.Json

/** Structured items for recipes, plain names (raw items) for additional items and customer recipes. */
data class OrderIngredientsWithServiceWhiskRequestDto(
    @Json(name = "country") val country: String,
    @Json(name = "items") val whiskItems: List<WhiskItemDto>?,
    @Json(name = "rawItems") val rawItems: List<String>?,
    @Json(name = "language") val language: String,
)
