package com.evromex.android.foundation.data.home.auth

import androidx.annotation.Keep
import com.squareup.moshi.Json

/** The OpenID discovery document of the sign-in service; the code grant takes its endpoints here. */
@Keep
data class OpenIdDiscoveryDocumentDto(
    @Json(name = "token_endpoint") val tokenUrl: String,
    @Json(name = "authorization_endpoint") val authorizationUrl: String? = null
)
