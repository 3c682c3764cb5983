package com.evromex.android.foundation.data.home.products

import androidx.annotation.Keep
import com.garrorio.datacomponents.android.network.home.LinkDto
import com.garrorio.datacomponents.android.network.home.ScsDto
import com.squareup.moshi.Json

/** Links of the purchases service's home document (relation tmde2:mobile-purchases of the root). */
@Keep
data class PurchasesHomeLinksDto(
    @Json(name = "tmde2:mobile-purchases-products") val productIds: LinkDto?,
    @Json(name = "tmde2:mobile-purchases-validation") val purchaseValidation: LinkDto?
) : ScsDto()
