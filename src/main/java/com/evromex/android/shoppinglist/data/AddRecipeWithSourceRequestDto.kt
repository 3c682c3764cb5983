/*
 * Request body listing recipes to add, each with its source.
 */
package com.evromex.android.shoppinglist.data

import com.squareup.moshi.Json

data class AddRecipeWithSourceRequestDto(
    @Json(name = "recipes") val recipes: List<RecipeWithSourceItemDto>,
)
