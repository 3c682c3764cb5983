/*
 * Request body with the ids of recipe instances to remove.
 */
package com.evromex.android.shoppinglist.data

import com.squareup.moshi.Json

data class RemoveRecipeInstancesRequestDto(
    @Json(name = "recipeInstanceIds") val recipeInstanceIds: List<String?>,
)
