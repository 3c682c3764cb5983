/*
 * Moshi-mapped options whose scalable flag is nullable, so JSON without that key still parses.
 */
package com.evromex.android.galtarex.data

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class EvromexNorlaTraOptionsDto(@Json(name = "scalable") val scalable: Boolean?)
