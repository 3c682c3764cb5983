package com.evromex.android.shoppinglist.data

import com.squareup.moshi.Json

/** The additional items created, in request order. */
data class AddAdditionalItemResponseDto(
    @Json(name = "additionalItems") val additionalItems: List<AdditionalItemDto>?,
)
