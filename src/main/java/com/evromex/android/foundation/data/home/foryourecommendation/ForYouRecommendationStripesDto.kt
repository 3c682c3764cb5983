package com.evromex.android.foundation.data.home.foryourecommendation

import androidx.annotation.Keep

/** The For You recommendations: the stripes of recipes and whether the user gave consent. */
@Keep
data class ForYouRecommendationStripesDto(
    val stripes: List<ForYouStripeDto>? = null,
    val consent: Boolean = false
)

@Keep
data class ForYouStripeDto(
    val stripeTopic: String = "",
    val stripeTitle: String = "",
    val stripePosition: Int = 0,
    val recipes: List<ForYouRecommendationDto> = emptyList()
)
