/*
 * Lays out the recipe header for wide screens as one row with two equal-width columns. Every item
 * reads from the same RecipeViewModel, and user actions go to the callbacks in
 * RecipeHeaderActions. isPreview is passed on only to the rating.
 */
package app.recipe.header

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import app.attrs2.DimenIds
import app.di2.RecipeViewModel
import colors.colorTokens
import fsb.FsbText
import typography.typographyTokens

/**
 * The tablet header: the media carousel on the left half, and on the right the same pieces as the
 * phone header (devices, title, rating, stats, buttons), the stats one per line.
 */
@Composable
internal fun RecipeHeaderTablet(
    recipeViewModel: RecipeViewModel,
    recipeActions: RecipeHeaderActions,
    isPreview: Boolean,
) {
    // The medium spacing serves both as the padding around the row and as the gap between the two
    // columns.
    Row(
        modifier = Modifier.fillMaxWidth().padding(dimensionResource(id = DimenIds.dimenSpacingMedium)),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = DimenIds.dimenSpacingMedium)),
    ) {
        // Both columns take weight 1f, so the width left after padding and gap is split evenly.
        // For example, 800 dp of remaining width with a 16 dp gap gives each column 392 dp.
        Box(modifier = Modifier.weight(1f)) {
            RecipeDetailHeaderCarousel(recipeViewModel = recipeViewModel)
        }
        // Items in this column are spaced by the small elevation dimension rather than a spacing
        // one, so changing that elevation also changes these gaps.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(id = DimenIds.dimenElevationSmall)),
        ) {
            SupportedDevices(
                tmVersions = recipeViewModel.thermomixVersions,
                onTmVersionClick = recipeActions.onTmVersionClick,
            )
            // The testTag lets UI tests find the title node by the name recipeTitle.
            FsbText(
                style = MaterialTheme.typographyTokens.displaySubhead,
                text = recipeViewModel.title,
                color = MaterialTheme.colorTokens.text.primary,
                modifier = Modifier.testTag("recipeTitle"),
            )
            HeaderRating(
                aggregatedRecipeRating = recipeViewModel.aggregatedRecipeRating,
                recipeHeaderActions = recipeActions,
                isPreview = isPreview,
            )
            // getMetaData turns the stats view model into the item list that MetadataItems
            // renders.
            MetadataItems(items = getMetaData(recipeViewModel.statsViewModel))
            ButtonSection(
                onCookTodayClick = recipeActions.onCookTodayClick,
                onMoreClick = recipeActions.onMoreClick,
            )
        }
    }
}
