package app.rating2

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.evromex.android.recipe.presentation.reciperating.RecipeRatingView
import java.util.Locale

/** Shows a recipe's average rating on a rating view. */
object RecipeRatingViewBinder {

    /**
     * Sets the average, its progress and colour, and the count; [description] (a format of the
     * average and the count) becomes the view's content description. Returns the view.
     */
    fun bindRecipeRating(
        ratingView: RecipeRatingView,
        aggregatedRating: Float,
        @ColorRes color: Int,
        numberOfRatings: Int,
        description: String,
    ): RecipeRatingView {
        ratingView.setRating(String.format(Locale.UK, "%.1f", aggregatedRating), numberOfRatings)
        ratingView.setCurrentProgressWithPrecision(aggregatedRating)
        ratingView.setProgressColor(ContextCompat.getColor(ratingView.context, color))
        ratingView.contentDescription = String.format(description, aggregatedRating, numberOfRatings)
        return ratingView
    }
}
