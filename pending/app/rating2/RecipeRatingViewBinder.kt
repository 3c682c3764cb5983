/*
 * Extension that fills a rating view in one call: it sets the progress from the raw rating,
 * resolves progressColor to a colour, and shows the rating text formatted by the DecimalFormat
 * pattern in ratingFormat.
 */
package app.rating2

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.evromex.android.recipe.presentation.reciperating.RecipeRatingView
import java.text.DecimalFormat

public fun RecipeRatingView.bindRecipeRating(
    rating: Float,
    @ColorRes progressColor: Int,
    @ColorRes ratingTextColor: Int,
    ratingFormat: String
) = apply {
    setCurrentProgressWithPrecision(rating)
    setProgressColor(ContextCompat.getColor(context, progressColor))
    // ratingTextColor is passed on still as a resource id, unlike progressColor.
    setRating(
        rating = DecimalFormat(ratingFormat).format(rating),
        textColor = ratingTextColor
    )
}
