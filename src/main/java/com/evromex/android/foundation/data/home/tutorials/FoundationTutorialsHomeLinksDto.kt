package com.evromex.android.foundation.data.home.tutorials

import androidx.annotation.Keep
import com.garrorio.datacomponents.android.network.home.LinkDto
import com.garrorio.datacomponents.android.network.home.ScsDto
import com.squareup.moshi.Json

/** Links of the tutorials service's home document (root relation "tmde2:foundation-tutorials"). */
@Keep
data class FoundationTutorialsHomeLinksDto(
    @Json(name = "tmde2:course-page") val tutorialsCoursePage: LinkDto? = null
) : ScsDto()
