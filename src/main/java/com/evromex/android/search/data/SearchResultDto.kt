package com.evromex.android.search.data

import androidx.annotation.Keep

/** One page of the search service's answer: the recipes found, in the service's order. */
@Keep
data class SearchResultDto(
    val data: List<SearchResultItemDto>?
)

/** A recipe found by the search service. */
@Keep
data class SearchResultItemDto(
    val id: String?,
    val title: String?,
    val descriptiveAssets: List<SearchResultAssetDto>?,
    val totalTime: Int?,
    val rating: Double?,
    val numberOfRatings: Int?
)

/** An image of a found recipe; [square] is the URL of its square crop. */
@Keep
data class SearchResultAssetDto(
    val square: String?
)
