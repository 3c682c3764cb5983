package stars

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

/**
 * Five stars, of which the first [rating] (rounded) are filled; the row takes its height from the
 * caller's modifier. Tablets show the stars a little more spaced.
 */
@Composable
fun RatingStars(rating: Float, modifier: Modifier = Modifier, isTablet: Boolean = false) {
    val filled = Math.round(rating).coerceIn(0, 5)
    Row(modifier = modifier.semantics { contentDescription = "$filled/5" }.testTag("ratingStars")) {
        repeat(5) { index ->
            Icon(
                imageVector = Icons.Filled.Star,
                contentDescription = null,
                tint = if (index < filled) Color(0xFFF5A623) else Color(0xFFD8D8D8),
                modifier = Modifier.fillMaxHeight().aspectRatio(if (isTablet) 1.2f else 1f)
            )
        }
    }
}
