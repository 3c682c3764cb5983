/*
 * Recipe content where the Kotlin recipeName reads the JSON "name" key and the descriptive assets
 * list may be null.
 */
package com.evromex.android.galtarex.data

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class MideVioContentDto(
    @Json(name = "name") val recipeName: String,
    @Json(name = "descriptiveAssets") val descriptiveAssets: List<DescriptiveAssetsDto>?
)
