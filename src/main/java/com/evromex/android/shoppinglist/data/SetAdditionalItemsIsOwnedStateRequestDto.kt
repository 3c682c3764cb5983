/*
 * Request body with the ownership states to set for additional items.
 */
package com.evromex.android.shoppinglist.data

import com.squareup.moshi.Json

data class SetAdditionalItemsIsOwnedStateRequestDto(
    @Json(name = "items") val items: List<ItemOwnershipDto>,
)
