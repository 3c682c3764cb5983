/*
 * Moshi model for a private profile response, with nested user info and meta; every field is
 * nullable.
 */
package com.evromex.android.profile.data.community.model

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class PrivateProfileResponseDto(
    @Json(name = "id") val id: String?,
    @Json(name = "isPublic") val isPublic: Boolean?,
    @Json(name = "userInfo") val userInfo: PrivateProfileUserInfoDto?,
    @Json(name = "meta") val meta: PrivateProfileMeta?,
)
