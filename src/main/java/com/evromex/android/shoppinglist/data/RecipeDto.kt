package com.evromex.android.shoppinglist.data

import com.squareup.moshi.Json

/** One recipe instance on the list; id is the instance, recipeId the recipe. */
data class RecipeDto(
    @Json(name = "id") val id: String? = null,
    @Json(name = "recipeId") val recipeId: String? = null,
    @Json(name = "title") val title: String? = null,
    @Json(name = "imageUrl") val imageUrl: String? = null,
    @Json(name = "recipeIngredientGroups") val recipeIngredientGroups: List<RecipeIngredientGroupDto>? = null,
)
