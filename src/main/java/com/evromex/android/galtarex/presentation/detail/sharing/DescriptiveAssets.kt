/*
 * One descriptive asset of recipe content. The JSON key isCopyrightOwned maps to isCopyRightOwned.
 */
package com.evromex.android.galtarex.presentation.detail.sharing

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class DescriptiveAssets(
    @Json(name = "square")
    val square: String,
    @Json(name = "isCopyrightOwned")
    val isCopyRightOwned: Boolean,

    )
