/*
 * Renders the origin country section of a recipe detail screen from an OriginCountryViewModel. It
 * shows a title, then a row with a country icon beside a column holding the country name and its
 * language. Both model fields are string resource ids resolved through stringResource, so the
 * model carries ids rather than text. Colors and text styles come from the theme's color and
 * typography tokens.
 */
package app.di2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import colors.colorTokens
import app.attrs2.DimenIds
import app.attrs2.DrawableIds
import app.attrs2.StyleIds
import typography.typographyTokens

@Composable
fun OriginCountry(originCountryViewModel: OriginCountryViewModel) {
    recipeDetailSection(ColumnPadding.TABLET_RIGHT, true, "originCountrySection") {
        Text(
            text = stringResource(StyleIds.originCountryTitle),
            color = MaterialTheme.colorTokens.content.primary,
            style = MaterialTheme.typographyTokens.title
        )
        Row(
            modifier = Modifier.padding(top = dimensionResource(DimenIds.dimenElevationMedium)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // contentDescription is null, so accessibility services skip the icon and the text
            // beside it carries the meaning.
            Icon(
                painter = painterResource(DrawableIds.drawableCountry),
                contentDescription = null,
                modifier = Modifier
                    .testTag("countryIcon")
                    .size(dimensionResource(DimenIds.dimenTextLarge)),
                tint = MaterialTheme.colorTokens.content.primary
            )

            // The start padding sets the gap between the icon and the text column, using the same
            // dimension as the row's top padding.
            Column(
                modifier = Modifier
                    .padding(start = dimensionResource(DimenIds.dimenElevationMedium))
                    .testTag("countryDescription")
            ) {
                Text(
                    text = stringResource(originCountryViewModel.originCountry),
                    color = MaterialTheme.colorTokens.content.primary,
                    style = MaterialTheme.typographyTokens.body
                )
                // The secondary color and caption style make the language line read as subordinate
                // to the country name above it.
                Text(
                    text = stringResource(originCountryViewModel.language),
                    color = MaterialTheme.colorTokens.content.secondary,
                    style = MaterialTheme.typographyTokens.caption
                )
            }
        }
    }
}
