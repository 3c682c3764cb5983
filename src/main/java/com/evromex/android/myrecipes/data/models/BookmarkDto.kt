package com.evromex.android.myrecipes.data.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import java.util.Date

@Keep
data class BookmarkDto(
    @Json(name = "created") val created: Date? = null,
    @Json(name = "recipe") val recipe: RecipeDto? = null
)

/** Adding and removing a bookmark send the recipe id alone. */
@Keep
data class BookmarkRequestDto(@Json(name = "id") val id: String)

@Keep
data class BookmarkResponseDto(@Json(name = "content") val content: BookmarkDto? = null)
