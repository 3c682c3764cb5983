package com.evromex.android.foundation.data.home.search

import androidx.annotation.Keep
import com.garrorio.datacomponents.android.network.home.LinkDto
import com.garrorio.datacomponents.android.network.home.ScsDto
import com.squareup.moshi.Json

/** Links of the search service's home document (relation tmde2:search of the root). */
@Keep
data class SearchHomeLinksDto(
    @Json(name = "tmde2:search-home") val searchHome: LinkDto?,
    @Json(name = "tmde2:search-api") val searchApi: LinkDto?,
    @Json(name = "tmde2:search-stripe") val searchStripe: LinkDto?,
    @Json(name = "tmde2:search-conversion-tracking") val conversionTracking: LinkDto?
) : ScsDto()
