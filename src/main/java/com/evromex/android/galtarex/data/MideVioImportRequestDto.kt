/*
 * Request body that carries the single recipe URL to import.
 */
package com.evromex.android.galtarex.data

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class MideVioImportRequestDto(@Json(name = "recipeUrl") val recipeUrl: String)
