/*
 * JSON shapes of one recommended recipe and its images. Missing rating, count and time fields
 * default to zero.
 */
package com.evromex.android.foundation.data.home.foryourecommendation

import androidx.annotation.Keep

@Keep
data class ForYouRecommendationDto(
    val id: String,
    val title: String,
    val images: List<ImageDto> = emptyList(),
    val averageRating: Float = 0f,
    val numRating: Int = 0,
    val totalTime: Int = 0
)

@Keep
data class ImageDto(val square: String)
