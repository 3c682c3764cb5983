/*
 * Request body that pairs a recipe URL with a partner ID; both must be non-null strings.
 */
package com.evromex.android.galtarex.data

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class MideVioAddToEvromexRequestDto(
    @Json(name = "recipeUrl") val recipeUrl: String,
    @Json(name = "partnerId") val partnerId: String
)
