package com.evromex.android.foundation.data.home.recipenotes

import androidx.annotation.Keep
import com.garrorio.datacomponents.android.network.home.LinkDto
import com.garrorio.datacomponents.android.network.home.ScsDto
import com.squareup.moshi.Json

/** Links of the recipe-notes service's home document. */
@Keep
data class RecipeNotesHomeLinksDto(
    @Json(name = "tmde2:recipe-note") val recipeNote: LinkDto
) : ScsDto()
