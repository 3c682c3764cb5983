/*
 * Holds fixed composable lambdas for the notes bottom sheet: a sheet filled with sample values, a
 * label in the secondary text color, an empty body and an icon with no content description.
 */
package notes.composable

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import app.attrs2.DrawableIds
import app.attrs2.StyleIds
import colors.colorTokens
import fsb.FsbText
import typography.typographyTokens

/**
 * Singleton composable lambdas for NotesBottomSheet.
 */
internal object NotesBottomSheetSingletons {
    /**
     * Renders the sheet content with a new NotesViewModel seeded with the sample note. It passes a
     * text callback that does nothing and an open callback that returns true for any id.
     */
    val notesLambda4: @Composable () -> Unit = {
        Column {
            showBottomSheetContent(
                onNoteTextFieldChanged = { },
                onOpenClick = { _: String -> true },
                noteId = "Test Note",
                viewModel = NotesViewModel("Test Note"),
            )
        }
    }

    val notesLambda3: @Composable () -> Unit = {
        FsbText(
            text = stringResource(id = StyleIds.notesSheetLabel),
            style = MaterialTheme.typographyTokens.bodyMedium,
            color = MaterialTheme.colorTokens.content.textSecondary,
        )
    }

    /**
     * Draws nothing, so it can fill a composable slot that must be supplied but should stay blank.
     */
    val notesLambda1: @Composable () -> Unit = {}

    val notesLambda2: @Composable () -> Unit = {
        Icon(
            imageVector = ImageVector.vectorResource(id = DrawableIds.drawableSheetIcon),
            contentDescription = null,
        )
    }
}
