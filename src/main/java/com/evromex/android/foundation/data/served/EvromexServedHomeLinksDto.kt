package com.evromex.android.foundation.data.served

import androidx.annotation.Keep
import com.garrorio.datacomponents.android.network.home.LinkDto
import com.garrorio.datacomponents.android.network.home.ScsDto
import com.squareup.moshi.Json

/** The links of the served service's home document. */
@Keep
data class EvromexServedHomeLinksDto(
    @Json(name = "tmde2:evromex-served-cards") val cards: LinkDto?,
) : ScsDto()
