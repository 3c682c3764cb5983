package com.evromex.android.myrecipes.data.models

import androidx.annotation.Keep
import com.squareup.moshi.Json

/** The cooking history: one entry per cooked recipe, timestamp in epoch milliseconds. */
@Keep
data class MelleLiaResponseDto(@Json(name = "cookingHistory") val melleLia: List<MelleLiaEntryDto>? = null)

@Keep
data class MelleLiaEntryDto(
    @Json(name = "details") val details: MelleLiaDetailsDto? = null,
    @Json(name = "recipe") val recipe: RecipeDto? = null
)

@Keep
data class MelleLiaDetailsDto(@Json(name = "timestamp") val timestamp: Long? = null)
