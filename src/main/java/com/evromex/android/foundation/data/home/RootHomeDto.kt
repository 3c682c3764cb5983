/*
 * Moshi model of the root home response, holding only its _links object.
 */
package com.evromex.android.foundation.data.home

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class RootHomeDto(@Json(name = "_links") val links: RootHomeLinksDto)
