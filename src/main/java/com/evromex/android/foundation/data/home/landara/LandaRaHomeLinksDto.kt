package com.evromex.android.foundation.data.home.landara

import androidx.annotation.Keep
import com.garrorio.datacomponents.android.network.home.LinkDto
import com.garrorio.datacomponents.android.network.home.ScsDto
import com.squareup.moshi.Json

/** Links of the remote monitoring (rmi-config) service's home document. */
@Keep
data class LandaRaHomeLinksDto(
    @Json(name = "tmde2:rmi-push-tokens") val pushTokens: LinkDto?,
    @Json(name = "tmde2:rmi-devices") val devices: LinkDto? = null
) : ScsDto()
