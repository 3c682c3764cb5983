package com.evromex.android.foundation.data.home.ownership

import androidx.annotation.Keep
import com.garrorio.datacomponents.android.network.home.LinkDto
import com.garrorio.datacomponents.android.network.home.ScsDto
import com.squareup.moshi.Json

/** Links of the ownership service's home document (relation tmde2:ownership of the root). */
@Keep
data class OwnershipHomeLinksDto(
    @Json(name = "tmde2:ownership-recipes") val ownershipRecipes: LinkDto?,
    @Json(name = "tmde2:ownership-subscriptions") val ownershipSubscriptions: LinkDto?
) : ScsDto()
