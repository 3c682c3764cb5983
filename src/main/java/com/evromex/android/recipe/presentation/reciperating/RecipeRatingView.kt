/*
 * Draws a rating as a row of repeated icons beside a progress bar whose fill marks the score,
 * together with a rating text and a formatted count. At construction the styled attributes are
 * read once into a RatingViewStyle. That style then sizes the bar to the icon row, adds one icon
 * per step, and sets the bar's range, progress and colours, in that order. Callers then use
 * setRating for the texts, and setCurrentProgressWithPrecision or setProgressColor for later
 * updates. Both progress paths turn a rating into progress through the shared numberFormat, at
 * PROGRESS_PER_ICON units per icon.
 */
package com.evromex.android.recipe.presentation.reciperating

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.garrorio.uicomponents.android.setVisible
import databinding.RatingBinding
import app.format.formatCount
import ratings.applyPrecision
import app.attrs2.AttrIds
import res.ColorIds
import app.attrs2.DrawableIds
import java.text.NumberFormat
import java.util.Locale

class RecipeRatingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = RatingBinding.inflate(LayoutInflater.from(context), this)
    private val defaultProgressColor = ContextCompat.getColor(context, ColorIds.stringEmpty)
    private val defaultRateDrawable = DrawableIds.drawableIconS
    /**
     * The UK locale keeps "." as the decimal separator, so the formatted string parses with
     * toFloat and splits on "." in setCurrentProgressWithPrecision. Exactly one fractional digit
     * is always written, so 4 becomes "4.0".
     */
    private val numberFormat = NumberFormat.getNumberInstance(Locale.UK).apply {
        minimumFractionDigits = 1
        maximumFractionDigits = 1
    }

    init {
        context
            .obtainStyledAttributes(attrs, AttrIds.attrIdSet140, 0, 0)
            .run {
                // Missing attributes fall back to a rating of 0, five icons, the drawableIconS
                // resource, and defaultProgressColor for both colours.
                RatingViewStyle(
                    progressColor = getColorOrDefault(AttrIds.levelMid),
                    currentRating = getFloat(AttrIds.levelNone, 0f),
                    progressBackgroundColor = getColorOrDefault(AttrIds.levelLow),
                    rateIconNum = getInt(AttrIds.levelTop, 5),
                    rateDrawableResource = getResourceId(AttrIds.levelHigh, defaultRateDrawable),
                ).run {
                    // The bar width needs the drawable's size, and setRatingViewStyle sets max
                    // before progress so the progress is not clamped to an old range.
                    applyIconLayoutParams(this)
                    addRatingIcons(this)
                    setRatingViewStyle(this)
                }
                // Values are already copied into the style here, and the TypedArray must not be
                // read after recycling.
                recycle()
            }
    }

    // Rounds the rating to one decimal before scaling it to progress steps
    private fun Float.toProgressValue() =
        ((numberFormat.format(this)).toFloat() * PROGRESS_PER_ICON).toInt()

    /**
     * Any colour attribute left unset resolves to defaultProgressColor.
     */
    private fun TypedArray.getColorOrDefault(index: Int) = getColor(index, defaultProgressColor)

    private fun addRatingIcons(ratingViewStyle: RatingViewStyle) {
        // Adds one ImageView per icon, so a count of 0 adds none.
        repeat(ratingViewStyle.rateIconNum) {
            binding.iconsContainer.addView(
                ImageView(context).apply {
                    setImageResource(ratingViewStyle.rateDrawableResource)
                    // Each icon resolves the theme's selectableItemBackground and uses it as its
                    // foreground, giving pressed-state feedback.
                    TypedValue().let { typedValue ->
                        context.theme.resolveAttribute(
                            android.R.attr.selectableItemBackground,
                            typedValue,
                            true,
                        )
                        foreground =
                            ResourcesCompat.getDrawable(
                                resources,
                                typedValue.resourceId,
                                context.theme,
                            )
                    }
                },
            )
        }
    }

    private fun applyIconLayoutParams(ratingViewStyle: RatingViewStyle) {
        ResourcesCompat
            .getDrawable(resources, ratingViewStyle.rateDrawableResource, context.theme)
            ?.run {
                // With a 24 px wide drawable and 5 icons, the bar becomes 120 px wide and 24 px
                // high. A null drawable leaves the bar's layout params as they were.
                binding.progressBar.layoutParams = LayoutParams(
                    intrinsicWidth * ratingViewStyle.rateIconNum,
                    intrinsicHeight,
                )
            }
    }

    /**
     * When true, the overflow text takes over and the quantity text goes INVISIBLE, so it keeps
     * its layout space.
     */
    private fun setRatingTextViewVisibility(vertical: Boolean) {
        with(binding) {
            overflowText.setVisible(vertical)
            quantityText.visibility =
                if (vertical) View.INVISIBLE else View.VISIBLE
        }
    }

    // Switches to the overflow text once the quantity text is clipped
    private fun observeRatingTextOverflow() {
        viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {

                override fun onGlobalLayout() {
                    // The listener removes itself first, so it runs on the first layout after each
                    // setRating.
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    binding.quantityText.let { quantity ->
                        val visibleRect = Rect()
                        quantity.getGlobalVisibleRect(visibleRect)
                        val textBounds = Rect()
                        quantity.paint.getTextBounds(
                            quantity.text.toString(),
                            FIRST_INDEX,
                            quantity.text.toString().length,
                            textBounds,
                        )
                        // For example, if only 40 px of the quantity text is visible but the text
                        // needs 56 px, the overflow text is used instead.
                        setRatingTextViewVisibility(visibleRect.width() < textBounds.width())
                    }
                }
            },
        )
    }

    private fun setRatingViewStyle(ratingViewStyle: RatingViewStyle) {
        binding.progressBar.apply {
            // Five icons give a max of 5 × 20 = 100.
            max = ratingViewStyle.rateIconNum * PROGRESS_PER_ICON
            // A rating of 3.46 formats to "3.5", giving a progress of 3.5 × 20 = 70 out of 100.
            progress = ratingViewStyle.currentRating.toProgressValue()
            setProgressColor(ratingViewStyle.progressColor)
            progressBackgroundTintList =
                ColorStateList.valueOf(ratingViewStyle.progressBackgroundColor)
        }
    }

    fun setRating(rating: String, quantity: Int) {
        binding.run {
            ratingText.apply {
                text = rating
                // FIRST_INDEX serves as zero here, so the rating text is hidden unless the
                // quantity is positive.
                setVisible(quantity > FIRST_INDEX)
            }
            quantityText.text = formatCount(quantity)
            // The overflow text mirrors the formatted count, so switching between the two shows
            // the same string.
            overflowText.text = quantityText.text
        }
        // Each call registers a fresh one-shot check, because the new text may fit differently.
        observeRatingTextOverflow()
    }

    fun setCurrentProgressWithPrecision(rating: Float) {
        // Passes the tenths digit of the formatted rating: 3.46 becomes "3.5", so 5 is passed with
        // the progress 70 to applyPrecision.
        with(numberFormat.format(rating).split(".")[1].toInt()) {
            binding.progressBar.progress = rating.toProgressValue().applyPrecision(this)
        }
    }

    fun setProgressColor(color: Int) {
        binding.progressBar.progressTintList = ColorStateList.valueOf(color)
    }

    companion object {
        /**
         * Each icon spans 20 progress units.
         */
        private const val PROGRESS_PER_ICON = 20
        private const val FIRST_INDEX = 0
    }

    data class RatingViewStyle(
        val progressColor: Int,
        val currentRating: Float,
        val progressBackgroundColor: Int,
        val rateIconNum: Int,
        val rateDrawableResource: Int,
    )
}
