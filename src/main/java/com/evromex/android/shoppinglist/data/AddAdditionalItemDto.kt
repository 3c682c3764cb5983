/*
 * Request body with the names of additional items to add.
 */
package com.evromex.android.shoppinglist.data

import com.squareup.moshi.Json

data class AddAdditionalItemDto(
    @Json(name = "names") val names: List<String?>,
)
