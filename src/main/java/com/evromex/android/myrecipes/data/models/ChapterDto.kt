package com.evromex.android.myrecipes.data.models

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class ChapterDto(
    @Json(name = "title") val title: String? = null,
    @Json(name = "recipes") val recipes: List<RecipeDto>? = null
)
