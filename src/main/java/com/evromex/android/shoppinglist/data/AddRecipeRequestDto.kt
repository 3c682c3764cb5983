/*
 * Request body listing the ids of recipes to add.
 */
package com.evromex.android.shoppinglist.data

import com.squareup.moshi.Json

data class AddRecipeRequestDto(
    @Json(name = "recipeIds") val recipeIds: List<String>,
)
