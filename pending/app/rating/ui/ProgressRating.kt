/*
 * Renders a horizontal row of count star slots that shows a fractional rating. Each slot stacks
 * the caller's empty star under its filled star. FillStarShape clips the filled star to that
 * slot's share of the rating, so a partly rated slot shows a partly colored icon.
 */
package app.rating.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Composable
fun ProgressRating(
  rating: Float,
  modifier: Modifier = Modifier,
  count: Int = 5,
  emptyStar: @Composable BoxScope.(Int) -> Unit = { RatingBarDefaults.EmptyContent() },
  filledStar: @Composable BoxScope.(Int) -> Unit = { RatingBarDefaults.FilledContent() },
  compact: Boolean = false
) {
  LazyRow(modifier = modifier) {
    items(count) { index: Int ->
      Box(
        modifier = Modifier
          .wrapContentSize()
          .padding(bottom = 2.dp)
      ) {
        emptyStar(index)
        // Share of this slot covered by the rating. With rating 3.4, slots 0 to 2 get 1, slot 3
        // gets 0.4 and slot 4 gets 0.
        val fillFactor: Float = if (rating >= index + 1) 1f
        else if (rating > index && rating <= index + 1) rating - index
        else 0f

        // The filled star is drawn over the empty one and clipped to the rated fraction.
        Box(
          modifier = Modifier
            .matchParentSize()
            .clip(
              FillStarShape(
                fillFactor,
                tilt = if (compact) 5f else 8f
              )
            ),
          contentAlignment = Alignment.Center
        ) {
          filledStar(index)
        }
      }
    }
  }
}

@Preview
@Composable
private fun ProgressRatingPreview() {
  LazyColumn {
    // Ratings step by 0.4 from 0 to 5.2, so the last row exceeds count and shows every star full.
    items(count = 14) { index: Int ->
      ProgressRating(index / 2.5f)
    }
  }
}
