/*
 * An item's id, owned state and optional owned timestamp, for ownership update requests.
 */
package com.evromex.android.shoppinglist.data

import com.squareup.moshi.Json

data class ItemOwnershipDto(
    @Json(name = "id") val id: String?,
    @Json(name = "isOwned") val isOwned: Boolean,
    @Json(name = "ownedTimestamp") val ownedTimestamp: Long?,
)
