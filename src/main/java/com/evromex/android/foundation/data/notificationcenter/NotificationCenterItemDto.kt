package com.evromex.android.foundation.data.notificationcenter

import androidx.annotation.Keep
import com.squareup.moshi.Json

/**
 * One notification center item as the backend sends it.
 */
@Keep
data class NotificationCenterItemDto(
    @Json(name = "title") val title: String,
    @Json(name = "message") val message: String,
    @Json(name = "link") val link: String? = null,
    @Json(name = "topic") val topic: String? = null,
    @Json(name = "lifespanInSeconds") val lifespanInSeconds: Long? = null,
)
