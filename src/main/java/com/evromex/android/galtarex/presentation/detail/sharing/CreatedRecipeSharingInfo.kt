/*
 * Moshi-mapped sharing data for a created recipe: its id, work status and content, all non-null.
 */
package com.evromex.android.galtarex.presentation.detail.sharing

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class CreatedRecipeSharingInfo(
    @Json(name = "recipeId")
    val recipeId: String,
    @Json(name = "workStatus")
    val workStatus: String,
    @Json(name = "recipeContent")
    val recipeContent: RecipeContent,
)
