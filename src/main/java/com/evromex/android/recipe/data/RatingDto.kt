package com.evromex.android.recipe.data

import androidx.annotation.Keep
import com.squareup.moshi.Json

/** The signed-in user's rating of a recipe. */
@Keep
data class UserRecipeRatingDto(
    @Json(name = "rating") val rating: Int
)

/** The average of all ratings of a recipe and their number. */
@Keep
data class AggregatedRecipeRatingDto(
    @Json(name = "aggregatedRating") val aggregatedRating: Float,
    @Json(name = "numberOfRatings") val numberOfRatings: Int
)
