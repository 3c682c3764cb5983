/*
 * Moshi model for the user info block; each field accepts null from the JSON.
 */
package com.evromex.android.profile.data.community.model

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class PrivateProfileUserInfoDto(
    @Json(name="username") val username: String?,
    @Json(name="description") val description: String?,
    @Json(name="picture") val picture: String?,
)
