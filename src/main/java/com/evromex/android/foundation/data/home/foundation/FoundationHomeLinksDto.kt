package com.evromex.android.foundation.data.home.foundation

import androidx.annotation.Keep
import com.garrorio.datacomponents.android.network.home.LinkDto
import com.garrorio.datacomponents.android.network.home.ScsDto
import com.squareup.moshi.Json

/** Links of the foundation service's home document (relation tmde2:foundation of the root). */
@Keep
data class FoundationHomeLinksDto(
    @Json(name = "tmde2:foundation-explore-mobile") val foundationExploreMobile: LinkDto?
) : ScsDto()
