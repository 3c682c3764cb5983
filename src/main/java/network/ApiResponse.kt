package network

import androidx.annotation.Keep
import com.squareup.moshi.Json

/** The token endpoint's answer (OAuth 2 token response). */
@Keep
data class ApiResponse(
    @Json(name = "access_token") val accessToken: String,
    @Json(name = "refresh_token") val refreshToken: String?,
    @Json(name = "expires_in") val expiresIn: Long,
    @Json(name = "id_token") val idToken: String? = null,
    @Json(name = "token_type") val tokenType: String? = null
)
