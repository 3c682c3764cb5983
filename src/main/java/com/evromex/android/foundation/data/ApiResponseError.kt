/*
 * Moshi model for an API error body whose message may be absent.
 */
package com.evromex.android.foundation.data

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
class ApiResponseError(@Json(name = "message") val message: String?)
