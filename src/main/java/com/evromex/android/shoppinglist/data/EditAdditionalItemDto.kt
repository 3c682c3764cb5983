/*
 * One additional item's id and new name, for an edit request.
 */
package com.evromex.android.shoppinglist.data

import com.squareup.moshi.Json

data class EditAdditionalItemDto(
    @Json(name = "id") val id: String?,
    @Json(name = "name") val name: String?,
)
