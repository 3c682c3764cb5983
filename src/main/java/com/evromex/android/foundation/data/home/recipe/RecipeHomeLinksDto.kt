package com.evromex.android.foundation.data.home.recipe

import androidx.annotation.Keep
import com.garrorio.datacomponents.android.network.home.LinkDto
import com.garrorio.datacomponents.android.network.home.ScsDto
import com.squareup.moshi.Json

/** Links of the recipe-details service's home document. */
@Keep
data class RecipeHomeLinksDto(
    @Json(name = "tmde2:recipe") val recipeDetails: LinkDto?,
    @Json(name = "tmde2:recipe-variants") val recipeVariants: LinkDto?
) : ScsDto()
