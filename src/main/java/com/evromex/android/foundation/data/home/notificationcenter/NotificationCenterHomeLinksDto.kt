package com.evromex.android.foundation.data.home.notificationcenter

import androidx.annotation.Keep
import com.garrorio.datacomponents.android.network.home.LinkDto
import com.garrorio.datacomponents.android.network.home.ScsDto
import com.squareup.moshi.Json

/** Links of the notification center service's home document. */
@Keep
data class NotificationCenterHomeLinksDto(
    @Json(name = "tmde2:notifications") val notifications: LinkDto?
) : ScsDto()
