/*
 * Request body with the ownership states to set for ingredients.
 */
package com.evromex.android.shoppinglist.data

import com.squareup.moshi.Json

data class SetIngredientsIsOwnedStateRequestDto(
    @Json(name = "items") val items: List<ItemOwnershipDto>,
)
