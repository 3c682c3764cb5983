/*
 * Draws a Material 3 card with the design system's corner radius and app colours, and pads its
 * content by the small spacing step.
 */
package layouts

import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.material3.LocalContentColor
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import colors.appColors
import dimens.CornerRadius
import dimens.Dimens
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape

/** A rounded card of the design system, with padded content. */
@Composable
fun ContentCard(
    modifier: Modifier = Modifier,
    backgroundColor: Color = MaterialTheme.appColors.backgrounds.card,
    contentColor: Color = MaterialTheme.appColors.text.primary,
    content: @Composable () -> Unit,
) {
    // modifier applies to the card itself, not to the padded content inside it.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(CornerRadius.regular),
        colors = CardDefaults.cardColors(containerColor = backgroundColor, contentColor = contentColor),
    ) {
        // Makes LocalContentColor equal to contentColor for everything in content, so a Text
        // without its own colour uses it.
        CompositionLocalProvider(LocalContentColor provides contentColor) {
            // The 8dp padding is inside the card, so the card's background shows around the
            // content.
            Box(Modifier.padding(Dimens.small)) { content() }
        }
    }
}
