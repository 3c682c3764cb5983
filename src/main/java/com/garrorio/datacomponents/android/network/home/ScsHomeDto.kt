/*
 * Wraps the "_links" JSON object, typed as any ScsDto subclass container.
 */
package com.garrorio.datacomponents.android.network.home

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class ScsHomeDto<out Links : ScsDto>(
	@Json(name = "_links") val links: Links
)
