/*
 * Image upload body where the ownership flag defaults to null, so Moshi leaves it out unless nulls
 * are serialized.
 */
package com.evromex.android.galtarex.data

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class MideVioImageUploadRequestDto(
    @Json(name = "image") val image: String,
    @Json(name = "isImageOwnedByUser") val isImageOwnedByUser: Boolean? = null
)
