/*
 * Renders a labelled horizontal row of recipe tiles from a list of PrivoVelViewModel items inside
 * a padded column whose padding depends on isTablet. Each item becomes one renderRecipeTile call,
 * and the two optional callbacks are handed unchanged to every tile as its click and secondary
 * click handlers.
 */
package privovel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.di2.renderRecipeTile
import app.ui.composable.isTablet
import recipe.R
import rating.AggregatedRating
import colors.appColors
import typography.appTypography

@Composable
fun PrivoVelPresentation(
    privoVelViewModel: List<PrivoVelViewModel>,
    onItemClick: ((String, String) -> Unit)? = null,
    onItemAction: ((String, String) -> Unit)? = null
) {
    // On tablets the sides use dimen_spacing_small and the top and bottom use
    // dimen_elevation_large; otherwise all four sides use dimen_elevation_medium.
    Column(
        modifier = Modifier
            .testTag("privoVelSection")
            .padding(
                start = dimensionResource(if (isTablet()) R.dimen.dimen_spacing_small else R.dimen.dimen_elevation_medium),
                top = dimensionResource(if (isTablet()) R.dimen.dimen_elevation_large else R.dimen.dimen_elevation_medium),
                end = dimensionResource(if (isTablet()) R.dimen.dimen_spacing_small else R.dimen.dimen_elevation_medium),
                bottom = dimensionResource(if (isTablet()) R.dimen.dimen_elevation_large else R.dimen.dimen_elevation_medium)
            ),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dimen_elevation_medium)),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.might_like_label),
            modifier = Modifier.testTag("mightLikeLabel"),
            color = MaterialTheme.appColors.content.textColor,
            style = MaterialTheme.appTypography.textStyle
        )

        // Tiles keep list order with dimen_elevation_small between them, and LazyRow composes only
        // the tiles in view.
        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.dimen_elevation_small))
        ) {
            // An AggregatedRating is built only when both rating and numberOfRatings are present;
            // if either is null, the tile gets null.
            items(privoVelViewModel) { recipe ->
                val aggregatedRating =
                    if (recipe.rating != null && recipe.numberOfRatings != null) (AggregatedRating(
                        recipe.rating,
                        recipe.numberOfRatings
                    )) else null
                // A null imageUrl is passed on as an empty string.
                renderRecipeTile(
                    recipe.id,
                    recipe.title,
                    recipe.imageUrl ?: "",
                    aggregatedRating,
                    onClick = onItemClick,
                    onSecondaryClick = onItemAction
                )
            }
        }
    }
}
