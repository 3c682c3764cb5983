/*
 * Request body that holds only the name of the recipe to create.
 */
package com.evromex.android.galtarex.data

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class MideVioCreateRequestDto(@Json(name = "recipeName") val recipeName: String)
