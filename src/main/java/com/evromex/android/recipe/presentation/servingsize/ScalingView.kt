/*
 * Shows a serving-size picker inside a ConstraintLayout by hosting Compose content in an inflated
 * binding. Callers pass the variant list and the current serving count to updateSegmentedButtons,
 * and each call rebuilds the whole composition: a title, a pluralised subtitle, and a horizontally
 * scrolling row with one segmented button per variant. A tap on a button is reported through
 * onScalingClickListener. getSegmentPosition sets each button's place in the group, so the first,
 * middle, last and lone segments can be told apart.
 */
package com.evromex.android.recipe.presentation.servingsize

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.widget.ConstraintLayout
import com.garrorio.uicomponents.android.ButtonPosition as SegmentPosition
import com.garrorio.uicomponents.android.SegmentedButton
import app.recipe.binding.ComposeHostBinding
import recipe.R
import servingsize.ServingSizeVariantViewModel
import theme.AppTheme
import colors.colorTokens
import typography.typographyTokens

class ScalingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * This view is passed as the parent, so the inflated host layout sits inside it, and every
     * later update reaches composeView through this binding.
     */
    private val binding: ComposeHostBinding = ComposeHostBinding.inflate(
        LayoutInflater.from(context), this
    )

    /**
     * Receives the tapped variant's recipeId and the servingSize passed to the latest
     * updateSegmentedButtons call. While it is null, taps do nothing.
     */
    var onScalingClickListener: ((String, Int) -> Unit)? = null

    fun updateSegmentedButtons(
        variants: List<ServingSizeVariantViewModel>, servingSize: Int
    ) {
        // setContent replaces any earlier composition, so each call redraws the picker from the
        // given list and count.
        binding.composeView.setContent {
            AppTheme {
                    Column(
                        modifier = Modifier
                            .padding(bottom = dimensionResource(R.dimen.dimenElevationMedium)),
                        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dimenElevationLarge))
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dimenTitleSpacing))
                        ) {
                            Text(
                                text = stringResource(R.string.serving_size_title),
                                modifier = Modifier.testTag("servingSizeTitle").alignByBaseline(),
                                color = MaterialTheme.colorTokens.text.contentPrimary,
                                style = MaterialTheme.typographyTokens.contentPrimaryBold
                            )
                            // getQuantityString picks the plural form by servingSize and fills it
                            // in with the number as text. alignByBaseline on both texts puts them
                            // on a shared baseline in the Row.
                            Text(
                                text = String.format(
                                    binding.composeView.context.resources.getQuantityString(
                                        R.plurals.serving_size_subtitle, servingSize, servingSize.toString()
                                    )
                                ),
                                modifier = Modifier.testTag("servingSizeSubtitle").alignByBaseline(),
                                color = MaterialTheme.colorTokens.text.contentSecondary,
                                style = MaterialTheme.typographyTokens.contentSecondaryMedium,
                            )
                        }
                        LazyRow {
                            // Each variant becomes one segment, with variant.servingSize as its
                            // label. An empty list gives an empty row.
                            itemsIndexed(variants) { index, variant ->
                                SegmentedButton(index = index,
                                    count = variants.size,
                                    positionType = getSegmentPosition(
                                        index, variants.size
                                    ),
                                    selected = variant.isSelected,
                                    onClick = {
                                        onScalingClickListener?.invoke(
                                            variant.recipeId, servingSize
                                        )
                                    },
                                    label = variant.servingSize)
                            }
                        }
                    }
            }

        }
    }

    /**
     * Position depends only on index and size. For size 3, indices 0, 1 and 2 map to FIRST, CENTER
     * and LAST. Size 1 gives SINGLE whatever the index, because that case is checked first.
     */
    private fun getSegmentPosition(index: Int, size: Int): SegmentPosition {
        // Size=1
        return if (size == 1) SegmentPosition.SINGLE
        // Size >1
        else if (index == size - 1) SegmentPosition.LAST
        else if (index == 0) SegmentPosition.FIRST
        else SegmentPosition.CENTER
    }
}
