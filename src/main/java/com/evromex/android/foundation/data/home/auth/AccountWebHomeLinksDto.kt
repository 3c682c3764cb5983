package com.evromex.android.foundation.data.home.auth

import androidx.annotation.Keep
import com.garrorio.datacomponents.android.network.home.LinkDto
import com.garrorio.datacomponents.android.network.home.ScsDto
import com.squareup.moshi.Json

/** Links of the sign-in service's home document (relation tmde2:auth of the root). */
@Keep
data class AccountWebHomeLinksDto(
    @Json(name = "tmde2:auth-token") val authToken: LinkDto?,
    @Json(name = "tmde2:auth-resource-owner-password-flow") val authResourceOwnerPasswordFlow: LinkDto?,
    @Json(name = "tmde2:auth-openid-discovery") val authOpenIdDiscovery: LinkDto?,
    @Json(name = "tmde2:auth-registration") val authRegistration: LinkDto? = null,
    @Json(name = "tmde2:auth-forgot-password") val authForgotPassword: LinkDto? = null,
    @Json(name = "tmde2:auth-wechat-token") val authWeChatToken: LinkDto? = null,
    @Json(name = "tmde2:auth-wechat") val authWeChat: LinkDto? = null
) : ScsDto()
