package com.evromex.android.myrecipes.data.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import java.util.Date

/** A custom, managed or bookmark list of the organize service; listType is e.g. "CUSTOMLIST". */
@Keep
data class CollectionDto(
    @Json(name = "id") val id: String? = null,
    @Json(name = "listType") val listType: String? = null,
    @Json(name = "title") val title: String? = null,
    @Json(name = "author") val author: String? = null,
    @Json(name = "version") val version: Int? = null,
    @Json(name = "created") val created: Date? = null,
    @Json(name = "chapters") val chapters: List<ChapterDto>? = null,
    @Json(name = "assets") val assets: AssetDto? = null
)
