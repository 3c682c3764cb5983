package com.evromex.android.foundation.data.home.galtarex

import androidx.annotation.Keep
import com.garrorio.datacomponents.android.network.home.LinkDto
import com.garrorio.datacomponents.android.network.home.ScsDto
import com.squareup.moshi.Json

/** Links of the customer-recipes service's home document (root relation "tmde2:customer-recipes"). */
@Keep
data class GaltaRexHomeLinksDto(
    @Json(name = "tmde2:recipes") val recipesList: LinkDto? = null,
    @Json(name = "tmde2:recipe") val details: LinkDto? = null,
    @Json(name = "tmde2:create-recipe") val recipeCreate: LinkDto? = null,
    @Json(name = "tmde2:add-to-evromex") val addToEvromex: LinkDto? = null,
    @Json(name = "tmde2:config") val config: LinkDto? = null,
    @Json(name = "tmde2:import-options") val importOptions: LinkDto? = null,
    @Json(name = "tmde2:image-signature") val imageSignature: LinkDto? = null,
    @Json(name = "tmde2:edit-page") val editPage: LinkDto? = null,
    @Json(name = "tmde2:scale-recipe-page") val scaleRecipePage: LinkDto? = null,
    @Json(name = "tmde2:share-recipe") val shareRecipe: LinkDto? = null,
    @Json(name = "tmde2:report-recipe") val reportRecipe: LinkDto? = null,
    @Json(name = "tmde2:recipe-details-public") val recipeDetailsPublic: LinkDto? = null
) : ScsDto()
