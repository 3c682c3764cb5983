/*
 * One structured item for Whisk: a required name, with optional quantity and unit.
 */
package com.evromex.android.shoppinglist.data

import com.squareup.moshi.Json

data class WhiskItemDto(
    @Json(name = "name") val name: String,
    @Json(name = "quantity") val quantity: Double?,
    @Json(name = "unit") val unit: String?,
)
