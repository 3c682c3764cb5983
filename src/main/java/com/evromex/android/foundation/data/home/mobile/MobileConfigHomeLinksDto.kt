package com.evromex.android.foundation.data.home.mobile

import androidx.annotation.Keep
import com.garrorio.datacomponents.android.network.home.LinkDto
import com.garrorio.datacomponents.android.network.home.ScsDto
import com.squareup.moshi.Json

/** Links of the mobile config service's home document (relation tmde2:mobile-config of the root). */
@Keep
data class MobileConfigHomeLinksDto(
    @Json(name = "tmde2:mobile-config-config") val config: LinkDto?,
    @Json(name = "tmde2:mobile-config-pre-release-config") val preReleaseConfig: LinkDto?
) : ScsDto()
