/*
 * Moshi wrapper carrying one token string under the JSON key token.
 */
package com.evromex.android.foundation.data.landara

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class TokenDto(@Json(name = "token") val token: String)
