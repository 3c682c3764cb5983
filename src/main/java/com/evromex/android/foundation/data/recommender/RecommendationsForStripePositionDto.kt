package com.evromex.android.foundation.data.recommender

import androidx.annotation.Keep

/** The recommendations of one stripe position. */
@Keep
data class RecommendationsForStripePositionDto(val recommendations: List<RecommendationDto>? = null)

@Keep
data class RecommendationDto(val id: String, val title: String, val images: List<ImageDto> = emptyList())

@Keep
data class ImageDto(val square: String)
