/*
 * Draws a centred, full-width column: a decorative image, the title and description strings, then
 * an icon button that calls onButtonClick. The caller supplies only resource ids, an icon and the
 * click action, and the layout sets all sizes and spacing.
 */
package app.emptyscreen

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/** An image, a title, a description and one icon button (such as retry). */
@Composable
fun EmptyScreen(
    @DrawableRes image: Int,
    modifier: Modifier = Modifier,
    @StringRes title: Int,
    @StringRes description: Int,
    buttonIcon: ImageVector,
    onButtonClick: () -> Unit
) {
    // The caller's modifier is applied first, so anything it adds sits outside the 24 dp padding.
    // Every child is centred horizontally and separated by 12 dp.
    Column(
        modifier = modifier.fillMaxWidth().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Fixed at 144 dp whatever the drawable's size, and left without a content description, so
        // accessibility services skip it.
        Image(painterResource(image), contentDescription = null, modifier = Modifier.size(144.dp))
        Text(stringResource(title))
        Text(stringResource(description))
        // The "emptyScreenButton" tag lets UI tests find the button. Its icon also has no content
        // description.
        IconButton(onClick = onButtonClick, modifier = Modifier.testTag("emptyScreenButton")) {
            Icon(buttonIcon, contentDescription = null)
        }
    }
}
