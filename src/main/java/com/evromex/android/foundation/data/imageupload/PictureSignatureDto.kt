package com.evromex.android.foundation.data.imageupload

import androidx.annotation.Keep
import com.squareup.moshi.Json

/** What is signed for an image upload: the upload's timestamp, its source and an optional public id. */
@Keep
data class PictureSignatureDto(
    @Json(name = "timestamp") val timestamp: Long,
    @Json(name = "source") val source: String,
    @Json(name = "publicId") val publicId: String?
)

/** The signature the service made for a [PictureSignatureDto]. */
@Keep
data class PictureSignatureResponseDto(@Json(name = "signature") val signature: String)
