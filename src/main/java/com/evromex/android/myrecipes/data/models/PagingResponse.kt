package com.evromex.android.myrecipes.data.models

import androidx.annotation.Keep
import com.squareup.moshi.Json

/** page is zero based. */
@Keep
data class PageDto(
    @Json(name = "page") val page: Int? = null,
    @Json(name = "totalPages") val totalPages: Int? = null
)

interface PagingResponse {
    val page: PageDto?
}

/** One page of the organize service's lists; each list endpoint fills its own field. */
@Keep
data class MyRecipeResponseDto(
    @Json(name = "page") override val page: PageDto? = null,
    @Json(name = "customLists") val customLists: List<CollectionDto>? = null,
    @Json(name = "managedLists") val managedLists: List<CollectionDto>? = null,
    @Json(name = "bookmarks") val bookmarks: List<BookmarkDto>? = null
) : PagingResponse
