/*
 * Renders a recipe's nutrition section as a Compose layout: a header row with the nutrition label
 * and the serving size, then a column of title/value rows read from a NutritionItemViewModel.
 * Energy goes through CalorieTextRow, which merges kJ and kcal with combineValues. Every other
 * nutrient goes through NutritionTextRow, which skips a null DecimalUnitPair and otherwise formats
 * it with the shared value and range format strings. Both end in NutritionRow, so every line has
 * the same layout, colours and test tags.
 */
package app.nutrition

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.attrs.DimenResources
import app.attrs.ResourceIds
import colors.colorTokens
import app.di2.ColumnPadding
import app.di2.formatServingSize
import app.di2.recipeDetailSection
import typography.typographyTokens
import app.nutrition.NutritionFormatter.combineValues
import app.nutrition.NutritionFormatter.format

@Composable
fun NutritionPresentation(nutritionItemViewModel: NutritionItemViewModel) {
    recipeDetailSection(ColumnPadding.TABLET_LEFT, true, "nutritionSection") {
        Column(
            verticalArrangement = Arrangement.spacedBy(dimensionResource(id = DimenResources.sectionSpacing))
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = DimenResources.headerSpacing))
            ) {
                Text(
                    stringResource(id = ResourceIds.nutritionLabel),
                    Modifier.testTag("nutritionRecipeLabel"),
                    MaterialTheme.colorTokens.scheme.primary,
                    style = MaterialTheme.typographyTokens.titleMedium
                )
                // The serving-size text comes from formatServingSize, which gets both label
                // resources plus the view model's quantity; it uses the secondary colour so it
                // reads as subordinate to the primary-coloured label.
                Text(
                    formatServingSize(
                        stringResource(id = ResourceIds.servingSizeLabel),
                        stringResource(id = ResourceIds.servingSizeQuantityLabel),
                        nutritionItemViewModel.quantity
                    ),
                    Modifier.testTag("nutritionRecipeGroup"),
                    MaterialTheme.colorTokens.scheme.secondary,
                    style = MaterialTheme.typographyTokens.bodyMedium
                )
            }
            // Rows appear in this fixed order. Because spacedBy only spaces children that are
            // actually emitted, a nutrient that is skipped for being null leaves no blank gap in
            // the list.
            Column(
                verticalArrangement = Arrangement.spacedBy(dimensionResource(id = DimenResources.rowSpacing))
            ) {
                CalorieTextRow(nutritionItemViewModel)
                NutritionTextRow(
                    stringResource(id = ResourceIds.proteinTitle),
                    nutritionItemViewModel.protein
                )
                NutritionTextRow(
                    stringResource(id = ResourceIds.fibreTitle),
                    nutritionItemViewModel.fibre
                )
                NutritionTextRow(stringResource(id = ResourceIds.fatTitle), nutritionItemViewModel.fat)
                NutritionTextRow(
                    stringResource(id = ResourceIds.cholesterolTitle),
                    nutritionItemViewModel.cholesterol
                )
                NutritionTextRow(
                    stringResource(id = ResourceIds.saturatedFatTitle),
                    nutritionItemViewModel.saturatedFat
                )
                NutritionTextRow(
                    stringResource(id = ResourceIds.dietaryFibreTitle),
                    nutritionItemViewModel.dietaryFibre
                )
                NutritionTextRow(
                    stringResource(id = ResourceIds.sodiumTitle),
                    nutritionItemViewModel.sodium
                )
            }
        }
    }
}

// The energy row is only shown when a combined kJ/kcal text could be built.
@Composable
private fun CalorieTextRow(item: NutritionItemViewModel) {
    // The value and range format strings are the same ones NutritionTextRow passes to format, so
    // the energy figures are rendered in the same style as the other nutrients.
    val calorieStrings = combineValues(
        item.kj,
        item.kcal,
        stringResource(id = ResourceIds.calorieFormat),
        stringResource(id = ResourceIds.nutritionValueFormat),
        stringResource(id = ResourceIds.nutritionRangeFormat)
    )
    if (calorieStrings != null) {
        NutritionRow(stringResource(id = ResourceIds.caloriesTitle), calorieStrings)
    }
}

/**
 * Emits nothing for a null pair; for a non-null pair, the extension format turns it into display
 * text using the value and range format resources.
 */
@Composable
private fun NutritionTextRow(title: String, pair: DecimalUnitPair?) {
    if (pair != null) {
        NutritionRow(
            title,
            pair.format(
                stringResource(id = ResourceIds.nutritionValueFormat),
                stringResource(id = ResourceIds.nutritionRangeFormat)
            )
        )
    }
}

/**
 * fillMaxWidth together with SpaceBetween pins the title to the start edge and the value to the
 * end edge. TextAlign.End keeps a wrapped value right-aligned. Every row reuses the same two test
 * tags, so a test that looks them up finds one node per shown row.
 */
@Composable
private fun NutritionRow(title: String, value: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            title,
            Modifier.testTag("nutritionElementTitle"),
            MaterialTheme.colorTokens.scheme.primary,
            style = MaterialTheme.typographyTokens.bodyMedium
        )
        Text(
            value,
            Modifier.testTag("nutritionElementValue"),
            MaterialTheme.colorTokens.scheme.secondary,
            style = MaterialTheme.typographyTokens.bodyMedium,
            textAlign = TextAlign.End
        )
    }
}
