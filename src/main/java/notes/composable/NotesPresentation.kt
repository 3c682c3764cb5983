/*
 * Lays out a notes card as a full-width column holding a fixed title, the caller's note text and a
 * BottomSheetButton. Spacing, padding and the surface background come from dimension resources and
 * color tokens. The save and delete listeners, the recipe id and the note id are not read here;
 * they are handed unchanged to BottomSheetButton. Each child carries a test tag so UI tests can
 * find it.
 */
package notes.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.attrs2.DimenIds
import app.attrs2.StyleIds
import app.rx.conditional
import app.ui.composable.isTablet
import colors.colorTokens
import typography.typographyTokens
import recipe.presentation.hints.AddNotesDialogListener
import recipe.presentation.hints.DeleteNotesListener

/**
 * Presentation composable for displaying notes details.
 * Shows note title, text, and action buttons.
 */
@Composable
fun NotesPresentation(
    onSaveButtonClick: AddNotesDialogListener,
    onDeleteButtonClick: DeleteNotesListener,
    noteDescriptionText: String,
    recipeId: String,
    noteId: String?,
) {
    // Modifier order matters: padding comes after background, so the padded border shows the
    // surface color and only the children are inset.
    Column(
        modifier = Modifier
            .testTag("notesColumn")
            .fillMaxWidth()
            .conditional(isTablet()) {
                // The clip comes before background, so the surface color is painted inside the
                // rounded shape. This rounding is attached through conditional, with isTablet() as
                // its condition.
                clip(
                    RoundedCornerShape(dimensionResource(id = DimenIds.dimenCornerLarge)),
                )
            }
            .background(
                color = MaterialTheme.colorTokens.background.surface,
            )
            .padding(
                horizontal = dimensionResource(id = DimenIds.dimenElevationMedium),
                vertical = dimensionResource(id = DimenIds.dimenElevationLarge),
            ),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(id = DimenIds.dimenElevationMedium)),
    ) {
        Text(
            modifier = Modifier.testTag("notesTitle"),
            text = stringResource(id = StyleIds.notesTitle),
            color = MaterialTheme.colorTokens.content.textPrimary,
            style = MaterialTheme.typographyTokens.titleMedium,
        )
        // Shows noteDescriptionText as given. An empty string gives an empty line, and the column
        // spacing around it still applies.
        Text(
            modifier = Modifier.testTag("notesText"),
            text = noteDescriptionText,
            color = MaterialTheme.colorTokens.content.textPrimary,
            style = MaterialTheme.typographyTokens.bodyMedium,
        )
        // A null noteId is passed on as is, without any check.
        BottomSheetButton(
            onSaveButtonClick = onSaveButtonClick,
            onDeleteButtonClick = onDeleteButtonClick,
            recipeId = recipeId,
            noteId = noteId,
            modifier = Modifier
                .fillMaxWidth()
                .testTag("notesBottomSheetButton"),
        )
    }
}
