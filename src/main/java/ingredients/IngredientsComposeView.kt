/*
 * Renders a recipe's ingredient section in Compose: a title, then one entry per
 * IngredientsViewModel, each followed by an alternative-ingredient line when one exists.
 * IngredientPresentation opens the section through recipeDetailSection with tablet-left column
 * padding and the "ingredientSection" tag, then hands each entry to IngredientContent. An entry is
 * either a category heading, drawn as small text only, or an ingredient showing an icon, its name,
 * an optional preparation note and a right-aligned quantity with unit. Test tags on rows, images,
 * names and quantities let UI tests locate these nodes.
 */
package ingredients

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import fsb.FsbText
import app.ui.composable.AsyncImageWithBlankError
import ingredients.list.IngredientsViewModel
import app.quantity.QuantityFormatter
import app.di2.ColumnPadding
import app.di2.formatIngredientList
import androidx.compose.material3.MaterialTheme
import colors.colorTokens
import app.di2.recipeDetailSection
import app.attrs2.DimenIds
import app.attrs2.DrawableIds
import app.attrs2.StyleIds
import typography.TypographyTokens

@Composable
fun IngredientPresentation(stateList: List<IngredientsViewModel>?) {
    recipeDetailSection(ColumnPadding.TABLET_LEFT, true, "ingredientSection") {
        FsbText(
            text = stringResource(StyleIds.ingredientsTitle),
            style = TypographyTokens.titleMedium(),
            color = MaterialTheme.colorTokens.text.contentPrimary
        )
        // A null list and an empty list both leave the section showing only its title.
        stateList?.forEach {
            IngredientContent(it)
        }
    }
}

@Composable
private fun IngredientContent(ingredients: IngredientsViewModel) {
    // The medium elevation dimension serves here as the vertical gap between entries, and every
    // entry carries the same "ingredientRow" tag, so tests find one such node per entry.
    Row(modifier = Modifier
        .padding(top = dimensionResource(DimenIds.dimenElevationMedium))
        .testTag("ingredientRow")
        , verticalAlignment = Alignment.CenterVertically) {

        // Category entries show only their name and skip the image, preparation and quantity.
        if (ingredients.getItemType() == IngredientsViewModel.ItemType.CATEGORY) {
            FsbText(
                text = ingredients.getName(),
                style = TypographyTokens.bodySmall(),
                color = MaterialTheme.colorTokens.text.contentPrimary,
            )
        } else {
            // The image has a fixed size, so the weighted children below share only the width left
            // after it.
            AsyncImageWithBlankError(
                model = ingredients.getIngredientIconUrl(),
                modifier = Modifier
                    .size(dimensionResource(DimenIds.dimenIngredientImageSize))
                    .testTag("ingredientImage")
            )
            // Weights 2f and 1f split the remaining width 2:1 between this column and the quantity
            // text; for example, 300dp left over gives 200dp and 100dp.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(2f)
                    .padding(start = dimensionResource(DimenIds.dimenPaddingSmall)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                FsbText(
                    text = ingredients.getName(),
                    style = TypographyTokens.bodyMedium(),
                    color = MaterialTheme.colorTokens.text.contentPrimary,
                    modifier = Modifier.testTag("ingredientName")
                )
                // The preparation line is emitted only for a non-empty string, so ingredients
                // without one leave no blank line.
                if (ingredients.getPreparation().isNotEmpty()) {
                    FsbText(
                        text = ingredients.getPreparation(),
                        style = TypographyTokens.bodySmall(),
                        color = MaterialTheme.colorTokens.text.contentSecondary
                    )
                }
            }
            // The formatted quantity and the unit are joined by one space; if the formatter
            // returns "1/2" and the unit is "cup", the text reads "1/2 cup".
            FsbText(
                text = QuantityFormatter.format(ingredients.getQuantity()) + " " + ingredients.getUnit(),
                style = TypographyTokens.bodyMedium(),
                color = MaterialTheme.colorTokens.text.contentSecondary,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .testTag("ingredientQuantity"),
                textAlign = TextAlign.End
            )
        }
    }
    // This Row is a sibling of the main Row, not a child, so it is placed by the enclosing section
    // layout, and it appears for categories and ingredients alike whenever an alternative is
    // non-null.
    ingredients.getAlternativeIngredient()?.let {
        // render alternatives
        Row(
            modifier = Modifier.padding(
                start = dimensionResource(DimenIds.dimenPaddingMedium),
                end = dimensionResource(DimenIds.dimenElevationMedium)
            )
        ) {
            // A null content description keeps screen readers off the icon, while the label text
            // carries the meaning; the padding comes after the fixed width and height, so it
            // shifts the glyph down inside that box instead of enlarging it.
            Icon(
                imageVector = ImageVector.vectorResource(DrawableIds.iconAlternative),
                contentDescription = null,
                modifier = Modifier
                    .width(dimensionResource(DimenIds.dimenIconWidth))
                    .height(dimensionResource(DimenIds.dimenIconHeight))
                    .padding(top = dimensionResource(DimenIds.dimenSpacingMedium)),
                tint = MaterialTheme.colorTokens.text.contentPrimary
            )
            // The localized label is resolved here and passed to formatIngredientList together
            // with the alternative value.
            FsbText(
                text = formatIngredientList(it, stringResource(StyleIds.alternativeIngredientLabel)),
                style = TypographyTokens.bodyMedium(),
                color = MaterialTheme.colorTokens.text.contentPrimary,
                modifier = Modifier.padding(start = dimensionResource(DimenIds.dimenSpacingMedium))
            )
        }
    }
}
