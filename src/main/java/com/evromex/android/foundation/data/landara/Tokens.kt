/*
 * Moshi list of TokenDto entries read from the JSON array tokens.
 */
package com.evromex.android.foundation.data.landara

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class Tokens(@Json(name = "tokens") val entries: List<TokenDto>)
