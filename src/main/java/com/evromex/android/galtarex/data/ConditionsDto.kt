/*
 * Moshi-mapped minimum and maximum recipe counts; @Keep stops code shrinking from removing the
 * class.
 */
package com.evromex.android.galtarex.data

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class ConditionsDto(
    @Json(name = "minRecipes") val minRecipes: Int,
    @Json(name = "maxRecipes") val maxRecipes: Int
)
