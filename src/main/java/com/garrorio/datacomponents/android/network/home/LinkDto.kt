/*
 * Moshi-mapped link with an href and a templated flag defaulting to false.
 */
package com.garrorio.datacomponents.android.network.home

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class LinkDto(
	@Json(name = "href") val href: String,
	@Json(name = "templated") val templated: Boolean = false
)
