/*
 * openBottomSheet and deleting are kept with remember across recompositions. Whether noteId is
 * null or empty decides the button label and whether the delete icon appears. The delete call runs
 * in rememberCoroutineScope, so it is cancelled if this composable leaves composition. The sheet
 * is composed outside the Row, and only while openBottomSheet is true.
 */
package notes.composable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.evromex.android.R
import fsb.ButtonConfig
import fsb.ButtonType
import fsb.FSBButton
import kotlinx.coroutines.launch
import recipe.presentation.hints.AddNotesDialogListener
import recipe.presentation.hints.DeleteNotesListener

/**
 * The note's actions: the button opens NotesBottomSheet to write the note (or edit the present one,
 * noteId holding its text), and with a note present a delete icon removes it.
 */
@Composable
fun BottomSheetButton(
    onSaveButtonClick: AddNotesDialogListener,
    onDeleteButtonClick: DeleteNotesListener,
    recipeId: String,
    noteId: String?,
    modifier: Modifier = Modifier,
) {
    // Set by the button and cleared by the sheet through its openBottomSheet callback.
    var openBottomSheet by remember { mutableStateOf(false) }
    // Disables the delete icon while a delete runs, so a second tap cannot start another.
    var deleting by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the button the row's width not taken by the delete icon.
        FSBButton(
            buttonState = ButtonConfig(ButtonType.SECONDARY),
            onClick = { openBottomSheet = true },
            modifier = Modifier.weight(1f).testTag("notesEditButton"),
            text = stringResource(if (noteId.isNullOrEmpty()) R.string.recipe_detail_add_note else R.string.recipe_detail_edit_note),
        )
        if (!noteId.isNullOrEmpty()) {
            IconButton(
                onClick = {
                    deleting = true
                    scope.launch {
                        onDeleteButtonClick(noteId)
                        // Reached only after onDeleteButtonClick returns, which enables the icon
                        // again.
                        deleting = false
                    }
                },
                enabled = !deleting,
                modifier = Modifier.testTag("notesDeleteButton"),
            ) {
                // Exactly one of the two contents is visible at a time, and they swap with an
                // animation as deleting changes.
                AnimatedVisibility(visible = deleting, content = BottomSheetButtonSingletons.bottomSheetButtonLambda2)
                AnimatedVisibility(visible = !deleting, content = BottomSheetButtonSingletons.bottomSheetButtonLambda3)
            }
        }
    }
    if (openBottomSheet) {
        NotesBottomSheet(
            openBottomSheet = { openBottomSheet = it },
            // The sheet seeds its NotesViewModel with this text, so an edit starts from the note.
            recipeId = noteId,
            onSaveButtonClick = { onSaveButtonClick(it) },
        )
    }
}
