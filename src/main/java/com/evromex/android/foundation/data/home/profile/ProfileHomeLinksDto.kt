package com.evromex.android.foundation.data.home.profile

import androidx.annotation.Keep
import com.garrorio.datacomponents.android.network.home.LinkDto
import com.garrorio.datacomponents.android.network.home.ScsDto
import com.squareup.moshi.Json

/** Links of the profile service's home document (relation tmde2:profile of the root). */
@Keep
data class ProfileHomeLinksDto(
    @Json(name = "tmde2:profile-delete-account") val deleteAccount: LinkDto?,
    @Json(name = "tmde2:profile-legal-update") val legalUpdate: LinkDto?,
    @Json(name = "tmde2:profile-reset-password") val resetPassword: LinkDto?
) : ScsDto()
