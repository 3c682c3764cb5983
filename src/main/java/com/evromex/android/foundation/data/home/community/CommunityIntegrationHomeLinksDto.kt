package com.evromex.android.foundation.data.home.community

import androidx.annotation.Keep
import com.garrorio.datacomponents.android.network.home.LinkDto
import com.garrorio.datacomponents.android.network.home.ScsDto
import com.squareup.moshi.Json

/** Links of the community-integration service's home document. */
@Keep
data class CommunityIntegrationHomeLinksDto(
    @Json(name = "tmde2:community-comments-preview") val communityCommentsPreview: LinkDto?
) : ScsDto()
