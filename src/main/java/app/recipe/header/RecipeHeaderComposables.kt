/*
 * Builds the phone layout of the recipe detail header as one vertical stack: an image carousel
 * with a gradient strip over its top, a row holding the supported device versions and a bookmark
 * toggle, then a padded column with title, rating, metadata and action buttons. All displayed
 * values are read from a single RecipeViewModel. The clicks wired here go to callbacks on
 * RecipeHeaderActions rather than being handled locally. MetadataRow turns a StatsViewModel into
 * metadata items via getMetaData and is reused inside that column.
 */
package app.recipe.header

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.stats.StatsViewModel
import app.di2.RecipeViewModel
import app.attrs2.DimenIds
import app.attrs2.DrawableIds
import colors.colorTokens
import typography.typographyTokens
import fsb.FsbText

/**
 * Renders the full vertical header layout for the recipe detail screen.
 */
@Composable
internal fun RecipeHeaderPhone(
    recipeViewModel: RecipeViewModel,
    recipeHeaderActions: RecipeHeaderActions,
    isPreview: Boolean,
) {
    Column(modifier = Modifier.fillMaxSize()) {
        // Box draws its children in declaration order, so the gradient declared after the carousel
        // is painted on top of it. Aligned to TopCenter and 116dp tall, it fades from the header
        // token colour to transparent across only the top of the image.
        Box {
            RecipeDetailHeaderCarousel(recipeViewModel = recipeViewModel)

            // Gradient overlay on the header image
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(116.dp)
                    .testTag("recipeHeaderImage")
                    .align(Alignment.TopCenter)
                    .background(
                        Brush.verticalGradient(
                            listOf(MaterialTheme.colorTokens.header.gradient, Color.Transparent),
                        ),
                    ),
            )
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) lets the device list take all the width the bookmark button leaves over.
            // That keeps the button at the row's end even though the arrangement is Start.
            SupportedDevices(
                tmVersions = recipeViewModel.thermomixVersions,
                onTmVersionClick = recipeHeaderActions.onTmVersionClick,
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = DimenIds.dimenSpacingMedium),
                        end = dimensionResource(id = DimenIds.dimenSpacingMedium),
                    )
                    .weight(1f),
            )

            // The click only reports the recipe id. The icon switches between the selected and
            // unselected drawables when recipeViewModel.isBookmarked changes and the header
            // recomposes, not when the button is pressed.
            IconButton(
                onClick = { recipeHeaderActions.onBookmarkClick(recipeViewModel.id) },
                modifier = Modifier
                    .width(dimensionResource(id = DimenIds.dimenPaddingMedium)),
            ) {
                // With contentDescription null, the selected semantics flag is the part of this
                // icon that carries bookmark state to accessibility services and to tests that
                // find it by the bookmarkIconRDP tag.
                Icon(
                    painter = painterResource(
                        id = if (recipeViewModel.isBookmarked) DrawableIds.drawableBookmarkSelected else DrawableIds.drawableBookmarkUnselected,
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .width(dimensionResource(id = DimenIds.dimenTextMedium))
                        .testTag("bookmarkIconRDP")
                        .semantics { selected = recipeViewModel.isBookmarked },
                    tint = MaterialTheme.colorTokens.header.icon,
                )
            }
        }

        // The gap between title, rating, metadata and buttons comes from an elevation dimension
        // reused as spacing. MetadataRow uses the same dimension between its items, so both gaps
        // change together.
        Column(
            modifier = Modifier.padding(
                start = dimensionResource(id = DimenIds.dimenSpacingMedium),
                end = dimensionResource(id = DimenIds.dimenSpacingMedium),
                bottom = dimensionResource(id = DimenIds.dimenSpacingMedium),
            ),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(id = DimenIds.dimenElevationSmall)),
        ) {
            FsbText(
                style = MaterialTheme.typographyTokens.displaySubhead,
                text = recipeViewModel.title,
                color = MaterialTheme.colorTokens.text.primary,
                modifier = Modifier.testTag("recipeTitle"),
            )

            // isPreview is used in this layout only by being passed on here.
            HeaderRating(
                aggregatedRecipeRating = recipeViewModel.aggregatedRecipeRating,
                recipeHeaderActions = recipeHeaderActions,
                isPreview = isPreview,
            )

            MetadataRow(statsViewModel = recipeViewModel.statsViewModel)

            // Only the cook-today and more callbacks are passed here; the bookmark and device
            // callbacks are wired in the row above.
            ButtonSection(
                onCookTodayClick = recipeHeaderActions.onCookTodayClick,
                onMoreClick = recipeHeaderActions.onMoreClick,
            )
        }
    }
}

/**
 * Unlike the internal header composable, this is public, so callers outside the module can show
 * the same metadata row from a StatsViewModel.
 */
@Composable
fun MetadataRow(statsViewModel: StatsViewModel) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = DimenIds.dimenElevationSmall)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // getMetaData derives the item list from the stats view model on each recomposition, and
        // this Row places the items in a full-width line, vertically centred.
        MetadataItems(items = getMetaData(statsViewModel))
    }
}
