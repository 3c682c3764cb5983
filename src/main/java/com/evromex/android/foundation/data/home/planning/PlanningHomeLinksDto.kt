package com.evromex.android.foundation.data.home.planning

import androidx.annotation.Keep
import com.garrorio.datacomponents.android.network.home.LinkDto
import com.garrorio.datacomponents.android.network.home.ScsDto
import com.squareup.moshi.Json

/** Links of the planning service's home document (relation tmde2:planning of the root). */
@Keep
data class PlanningHomeLinksDto(
    @Json(name = "tmde2:planning-my-day") val planningMyDay: LinkDto?,
    @Json(name = "tmde2:planning-api-my-week") val planningApiMyWeek: LinkDto?
) : ScsDto()
