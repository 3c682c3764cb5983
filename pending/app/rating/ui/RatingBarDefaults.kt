package app.rating.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import com.garrorio.uicomponents.android.R
import colors.colorTokens

/**
 * Provides UI settings for a [ProgressRating].
 */
object RatingBarDefaults {
  /**
   * Star icon used for an unrated position, tinted with [color].
   **/
  @Composable
  fun EmptyContent(color: Color = MaterialTheme.colorTokens().unratedColors().starUnrated()) {
    // Uses the same drawable and size as FilledContent, so a clipped filled star lines up exactly
    // over the empty one.
    Icon(
      painter = painterResource(R.drawable.ic_star),
      contentDescription = "Unrated Star",
      modifier = Modifier.size(dimensionResource(R.dimen.icon_size)),
      tint = color
    )
  }


  /**
   * Star icon used for a rated position, tinted with [color].
   * **/
  @Composable
  fun FilledContent(color: Color = MaterialTheme.colorTokens().ratedColors().starRated()) {
  // Must keep the same size as EmptyContent; the overlay Box matches the parent's size, which the
  // empty star sets.
  Icon(
    painter = painterResource(R.drawable.ic_star),
    contentDescription = "Rated Star",
    modifier = Modifier.size(dimensionResource(R.dimen.icon_size)),
    tint = color
  )
  }
}
