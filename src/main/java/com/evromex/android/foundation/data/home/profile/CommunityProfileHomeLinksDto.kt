package com.evromex.android.foundation.data.home.profile

import androidx.annotation.Keep
import com.garrorio.datacomponents.android.network.home.LinkDto
import com.garrorio.datacomponents.android.network.home.ScsDto
import com.squareup.moshi.Json

/** Links of the community profile service's home document (relation tmde2:community-profile of the root). */
@Keep
data class CommunityProfileHomeLinksDto(
    @Json(name = "tmde2:community-profile-private-profile") val privateProfile: LinkDto?,
    @Json(name = "tmde2:community-profile-avatars") val avatars: LinkDto? = null
) : ScsDto()
