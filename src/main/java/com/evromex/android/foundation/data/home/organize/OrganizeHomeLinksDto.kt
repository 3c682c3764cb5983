package com.evromex.android.foundation.data.home.organize

import androidx.annotation.Keep
import com.garrorio.datacomponents.android.network.home.LinkDto
import com.garrorio.datacomponents.android.network.home.ScsDto
import com.squareup.moshi.Json

/** Links of the organize service's home document (root relation "tmde2:organize"). */
@Keep
data class OrganizeHomeLinksDto(
    @Json(name = "tmde2:custom-lists") val organizeApiCustomList: LinkDto? = null,
    @Json(name = "tmde2:managed-lists") val organizeApiManagedList: LinkDto? = null,
    @Json(name = "tmde2:bookmarks") val organizeApiBookmark: LinkDto? = null,
    @Json(name = "tmde2:cooking-history") val organizeApiMelleLia: LinkDto? = null
) : ScsDto()
