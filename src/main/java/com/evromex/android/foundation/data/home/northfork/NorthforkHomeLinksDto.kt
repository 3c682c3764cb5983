package com.evromex.android.foundation.data.home.northfork

import androidx.annotation.Keep
import com.garrorio.datacomponents.android.network.home.LinkDto
import com.garrorio.datacomponents.android.network.home.ScsDto
import com.squareup.moshi.Json

/** The ordering partner's home document (the root relation tmde2:north-fork). */
@Keep
data class NorthforkHomeLinksDto(
    @Json(name = "tmde2:north-fork-order-ingredients") val orderIngredients: LinkDto?,
) : ScsDto()
