/*
 * Renders the recipe detail section for devices and accessories: a title, then one row per item
 * with an image and one line of text. It takes DeviceAccessory values under the alias
 * DevicesAccessoriesViewModel and reads only imageUrl and notationType. Spacing, sizes, colours
 * and text styles come from app dimension resources and theme extensions. Each element carries a
 * test tag that UI tests can find.
 */
package devices

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import app.attrs.DimenResources
import app.attrs.ResourceIds
import app.di2.ColumnPadding
import app.di2.recipeDetailSection
import app.ui.composable.AsyncImageWithBlankError
import colors.appColors
import devices.DeviceAccessory as DevicesAccessoriesViewModel
import typography.appTypography

@Composable
fun DevicesAndAccessoriesPresentation(devicesAndAccessories: List<DevicesAccessoriesViewModel>) {
    // The whole column is placed inside recipeDetailSection with tablet-left padding and the tag
    // devicesAndAccessoriesSection, which tests can use to locate the section.
    recipeDetailSection(ColumnPadding.TABLET_LEFT, true, "devicesAndAccessoriesSection") {
        Column(
            verticalArrangement = Arrangement.spacedBy(dimensionResource(DimenResources.sectionSpacing))
        ) {
            Text(
                text = stringResource(ResourceIds.devicesAndAccessoriesLabel),
                modifier = Modifier.testTag("devicesAndAccessoriesLabel"),
                color = MaterialTheme.appColors.text.primary,
                style = MaterialTheme.appTypography.sectionTitle
            )
            // An empty list still shows the label with nothing beneath it, and rows are emitted in
            // list order without keys.
            devicesAndAccessories.forEach {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(dimensionResource(DimenResources.itemSpacing)),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    AsyncImageWithBlankError(it.imageUrl, Modifier.size(dimensionResource(DimenResources.imageSize)).testTag("devicesAndAccessoriesImage"))
                    // The text shown is notationType, not name. It is cut to one line with an
                    // ellipsis, so a long value does not make its row taller than the others.
                    Text(
                        text = it.notationType,
                        modifier = Modifier.testTag("devicesAndAccessoriesText"),
                        color = MaterialTheme.appColors.text.primary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.appTypography.body
                    )
                }
            }
        }
    }
}
