package com.evromex.android.shoppinglist.data

import com.squareup.moshi.Json

/** The recipe instances created, in request order. */
data class AddRecipeResponseDto(
    @Json(name = "recipeItems") val recipeItems: List<RecipeDto>,
)
