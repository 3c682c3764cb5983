package com.evromex.android.shoppinglist.data

import com.squareup.moshi.Json

data class AdditionalItemDto(
    @Json(name = "id") val id: String? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "icon") val icon: String? = null,
    @Json(name = "isOwned") val isOwned: Boolean? = null,
    @Json(name = "ownedTimestamp") val ownedTimestamp: Long? = null,
) {
    /** An item is usable only with an id, a name and an owned state. */
    val isValidAdditionalItem: Boolean
        get() = id != null && name != null && isOwned != null
}
