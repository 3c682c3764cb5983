package com.evromex.android.foundation.data.home.collections

import androidx.annotation.Keep
import com.garrorio.datacomponents.android.network.home.LinkDto
import com.garrorio.datacomponents.android.network.home.ScsDto
import com.squareup.moshi.Json

/** Links of the collections service's home document. */
@Keep
data class CollectionsHomeLinksDto(
    @Json(name = "tmde2:collection-details") val collectionDetails: LinkDto?
) : ScsDto()
