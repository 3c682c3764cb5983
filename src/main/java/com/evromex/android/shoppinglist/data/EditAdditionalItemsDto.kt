/*
 * Request body wrapping the additional items to edit.
 */
package com.evromex.android.shoppinglist.data

import com.squareup.moshi.Json

data class EditAdditionalItemsDto(
    @Json(name = "additionalItems") val additionalItems: List<EditAdditionalItemDto>,
)
