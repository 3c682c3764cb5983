package com.evromex.android.foundation.data.home.recommendation

import androidx.annotation.Keep
import com.garrorio.datacomponents.android.network.home.LinkDto
import com.garrorio.datacomponents.android.network.home.ScsDto
import com.squareup.moshi.Json

/** Links of the recommender service's home document (root relation "tmde2:recommender"). */
@Keep
data class RecommendationHomeLinksDto(
    @Json(name = "tmde2:for-you-recommendation") val forYouRecommendation: LinkDto? = null,
    @Json(name = "tmde2:recommendations-for-stripe-position") val recommenderStripePosition: LinkDto? = null
) : ScsDto()
