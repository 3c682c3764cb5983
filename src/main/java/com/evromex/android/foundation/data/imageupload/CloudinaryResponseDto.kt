package com.evromex.android.foundation.data.imageupload

import androidx.annotation.Keep
import com.squareup.moshi.Json

/** The image server's answer to an upload: where the picture is stored, and its moderation. */
@Keep
data class CloudinaryResponseDto(
    @Json(name = "public_id") val publicId: String,
    @Json(name = "format") val format: String,
    @Json(name = "secure_url") val secureUrl: String? = null,
    @Json(name = "moderation") val moderation: List<ModerationDto>? = null
) {
    @Keep
    data class ModerationDto(@Json(name = "status") val status: String)
}
