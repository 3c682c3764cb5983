package com.evromex.android.myrecipes.data.models

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class RecipeDto(
    @Json(name = "id") val id: String? = null,
    @Json(name = "title") val title: String? = null,
    @Json(name = "type") val type: String? = null,
    @Json(name = "totalTime") val totalTime: String? = null,
    @Json(name = "assets") val assets: AssetDto? = null
)
