/*
 * Northfork's order answer: the landing URL, which the type makes non-null.
 */
package com.evromex.android.shoppinglist.data

import com.squareup.moshi.Json

data class OrderIngredientsWithServiceNorthforkResponseDto(
    @Json(name = "landingUrl") val landingUrl: String,
)
