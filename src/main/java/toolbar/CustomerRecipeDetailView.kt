/*
 * Draws a full-width top bar: a clickable navigation icon, then the title text. The bar uses the
 * screen background colour and casts a shadow sized by the caller's elevation.
 */
package toolbar

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.Dp
import colors.appColors
import dimens.Dimens
import fsb.FsbText
import typography.titleMedium

/** The top bar of the recipe detail sheets: a navigation icon and the title. */
@Composable
fun CustomerRecipeDetailView(
    titleRes: Int,
    navigationIconRes: Int,
    elevation: Dp,
    onNavigationClick: () -> Unit,
) {
    // Elevation drives only the shadow, so 0.dp gives a flat bar.
    Surface(color = MaterialTheme.appColors.backgrounds.screen, shadowElevation = elevation) {
        // Padding is set only at the end, to keep the title off the right edge. The icon button
        // fills the start.
        Row(Modifier.fillMaxWidth().padding(end = Dimens.medium), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onNavigationClick) {
                // With a null contentDescription, accessibility services read no label for the
                // icon.
                Icon(imageVector = ImageVector.vectorResource(id = navigationIconRes), contentDescription = null)
            }
            // titleRes is a string resource id resolved here. titleMedium comes from the theme's
            // typography tokens, which by default is 16 sp on a 24 sp line, SemiBold.
            FsbText(text = stringResource(titleRes), style = titleMedium)
        }
    }
}
