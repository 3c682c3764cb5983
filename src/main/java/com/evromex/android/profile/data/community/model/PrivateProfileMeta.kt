/*
 * Moshi model for a profile's meta block; @Keep protects it from shrinking.
 */
package com.evromex.android.profile.data.community.model

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class PrivateProfileMeta(
    @Json(name = "cloudinaryPublicId")
    val cloudinaryPublicId: String?
)
