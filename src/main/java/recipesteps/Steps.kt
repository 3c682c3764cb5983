/*
 * Compose rendering of recipe preparation steps inside a recipe detail section with a divider. A
 * heading comes first, then each StepGroupViewModel in order: its title when present, then one row
 * per step with a number and the step's HTML text. Test tags on the section, heading, group
 * titles, numbers and descriptions let UI tests find each part.
 */
package recipesteps

import android.text.SpannableStringBuilder
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.attrs2.DimenIds
import app.attrs2.StyleIds
import app.attrs2.XmlIds
import app.di2.ColumnPadding
import app.di2.HtmlTextWithTagHandler
import app.di2.StepGroupViewModel
import app.di2.recipeDetailSection
import colors.appColors
import typography.appTypography

@Composable
fun StepsPresentation(steps: List<StepGroupViewModel>) {
    recipeDetailSection(columnPadding = ColumnPadding.TABLET_RIGHT, showDivider = true, testTag = "stepsSection") {
        // The dimenCornerLarge spacing is added between children on top of each child's own
        // padding.
        Column(verticalArrangement = Arrangement.spacedBy(dimensionResource(DimenIds.dimenCornerLarge))) {

            Text(
                text = stringResource(id = StyleIds.preparation),
                modifier = Modifier
                    .padding(bottom = dimensionResource(id = DimenIds.dimenIconLarge))
                    .testTag("preparationStepTitle"),
                style = MaterialTheme.appTypography.sectionTitle,
                color = MaterialTheme.appColors.text.heading
            )

            steps.forEach { stepGroupModel ->

                if (!stepGroupModel.title.isNullOrEmpty()) {
                    Text(
                        text = stepGroupModel.title,
                        modifier = Modifier
                            .padding(vertical = dimensionResource(DimenIds.dimenPaddingSmall))
                            .testTag("stepTitle"),
                        color = MaterialTheme.appColors.text.body,
                        style = MaterialTheme.appTypography.groupTitle,
                    )
                }

                // Numbering uses the index within the group and restarts for each group: a group
                // of three steps shows 1., 2., 3., and the next group starts again at 1.
                stepGroupModel.items.forEachIndexed { index, step ->
                    Row(
                        modifier = Modifier
                            .padding(vertical = dimensionResource(DimenIds.dimenPaddingSmall)),
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.spacedBy(dimensionResource(DimenIds.dimenPaddingSmall)),
                    ) {
                        Text(
                            text = "${index + 1}.",
                            modifier = Modifier
                                .defaultMinSize(minWidth = dimensionResource(DimenIds.dimenTextSmall))
                                .testTag("recipeStepNumber"),
                            color = MaterialTheme.appColors.text.body,
                            textAlign = TextAlign.Start,
                            style = MaterialTheme.appTypography.stepNumber
                        )

                        HtmlTextWithTagHandler(
                            html = SpannableStringBuilder(step.amountText),
                            modifier = Modifier.testTag("recipeStepDescription"),
                            styleRes = XmlIds.stepDescription,
                        )
                    }

                }
            }
        }
    }
}
