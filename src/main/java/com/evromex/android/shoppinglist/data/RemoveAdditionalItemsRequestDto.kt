/*
 * Request body with the ids of additional items to remove.
 */
package com.evromex.android.shoppinglist.data

import com.squareup.moshi.Json

data class RemoveAdditionalItemsRequestDto(
    @Json(name = "additionalItemIds") val additionalItemIds: List<String?>,
)
