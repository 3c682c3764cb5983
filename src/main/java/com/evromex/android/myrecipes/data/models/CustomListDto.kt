package com.evromex.android.myrecipes.data.models

import androidx.annotation.Keep
import com.squareup.moshi.Json

/** A null field is left out of the request and leaves that part of the list as it is. */
@Keep
data class CustomListRequestDto(
    @Json(name = "title") val title: String? = null,
    @Json(name = "addedRecipeIds") val addedRecipeIds: List<String>? = null
)

@Keep
data class CustomListResponseDto(@Json(name = "content") val content: CollectionDto? = null)

@Keep
data class CustomListDeleteResponseDto(@Json(name = "content") val content: CollectionDto? = null)
