package com.evromex.android.foundation.data.home.reciperating

import androidx.annotation.Keep
import com.garrorio.datacomponents.android.network.home.LinkDto
import com.garrorio.datacomponents.android.network.home.ScsDto
import com.squareup.moshi.Json

/** Links of the rating service's home document. */
@Keep
data class RecipeRatingHomeLinksDto(
    @Json(name = "tmde2:aggregated-recipe-ratings") val aggregatedRecipeRatings: LinkDto,
    @Json(name = "tmde2:user-ratings") val userRatings: LinkDto
) : ScsDto()
