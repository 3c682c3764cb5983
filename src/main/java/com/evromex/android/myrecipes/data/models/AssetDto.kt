package com.evromex.android.myrecipes.data.models

import androidx.annotation.Keep
import com.squareup.moshi.Json

/** Image URLs of a recipe or collection, one per format. */
@Keep
data class AssetDto(@Json(name = "images") val images: ImagesDto? = null)

@Keep
data class ImagesDto(
    @Json(name = "square") val square: String? = null,
    @Json(name = "landscape") val landscape: String? = null
)
