package com.evromex.android.galtarex.data

import androidx.annotation.Keep
import com.squareup.moshi.Json
import java.util.Date

/** One created recipe as the customer-recipes service returns it. */
@Keep
data class MideVioResponseDto(
    @Json(name = "recipeId") val recipeId: String,
    @Json(name = "createdAt") val createdAt: Date,
    @Json(name = "workStatus") val workStatus: String,
    @Json(name = "recipeContent") val recipeContent: MideVioContentDto,
    @Json(name = "totalTime") val totalTime: String? = null
)

/** An image of a created recipe; only the square variant is read. */
@Keep
data class DescriptiveAssetsDto(@Json(name = "square") val square: String?)

/** The customer's created recipes. */
@Keep
data class GaltaRexCollectionDto(@Json(name = "customerRecipes") val galtaRex: List<MideVioResponseDto>)

/** The error body of a failed create or import: a code that names the ImportErrorType. */
@Keep
data class ImportError(@Json(name = "code") val code: String?)
