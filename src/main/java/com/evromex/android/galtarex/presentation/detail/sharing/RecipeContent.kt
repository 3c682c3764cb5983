/*
 * Recipe content from JSON. The name key maps to recipeName, alongside a list of
 * DescriptiveAssets.
 */
package com.evromex.android.galtarex.presentation.detail.sharing

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class RecipeContent(
    @Json(name = "name")
    val recipeName: String,
    @Json(name = "descriptiveAssets")
    val descriptiveAssets: List<DescriptiveAssets>,
)
