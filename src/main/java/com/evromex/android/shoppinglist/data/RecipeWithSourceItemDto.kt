/*
 * A recipe id and its source, one item of a request.
 */
package com.evromex.android.shoppinglist.data

import com.squareup.moshi.Json

data class RecipeWithSourceItemDto(
    @Json(name = "recipeId") val recipeId: String,
    @Json(name = "source") val source: String,
)
