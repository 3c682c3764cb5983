/*
 * Moshi-mapped holder for one device identifier under JSON key deviceId.
 */
package com.evromex.android.foundation.data.landara

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class DeviceIdDto(
    @Json(name = "deviceId") val deviceId: String
)
