/*
 * Moshi push-token registration payload pairing the token with application and mobile app ids;
 * platform defaults to a fixed code unless given.
 */
package com.evromex.android.foundation.data.landara

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class LandaRaTokenDto(
    @Json(name = "token") val pushToken: String,
    @Json(name = "bundleId") val applicationId: String,
    @Json(name = "platform") val platform: String = "AN",
    @Json(name = "mobileAppId") val mobileAppId: String
)
