/*
 * Moshi-mapped payload whose comment count comes from the JSON key numberOfComments.
 */
package com.evromex.android.foundation.data.community

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class CommunityIntegrationPreviewDto(
    @Json(name = "numberOfComments")
    val commentsCount: Int,
)
