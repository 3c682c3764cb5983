/*
 * Finishes a save: it awaits onSaveButtonClick with the note text, empty when null, clears the
 * button's loading state and the visible flag, then closes the sheet only if the save returned
 * true.
 */
package notes.composable

import androidx.compose.runtime.MutableState
import fsb.ButtonConfig

internal class SaveNoteJob(
    private val onSaveButtonClick: suspend (String) -> Boolean,
    private val noteText: String?,
    private val buttonConfig: MutableState<ButtonConfig>,
    private val targetConfig: ButtonConfig,
    private val viewModel: NotesViewModel,
    private val openBottomSheet: (Boolean) -> Unit
) {
    suspend fun run() {
        val result = onSaveButtonClick(noteText ?: "")
        buttonConfig.value = targetConfig.copy(isLoading = false)
        viewModel.setVisible(false)
        if (result) {
            openBottomSheet(false)
        }
    }
}
