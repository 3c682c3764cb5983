/*
 * Starts a save from the Save button: setting visible to true keeps the sheet from closing, the
 * button switches to its loading state, and SaveNoteJob runs in the scope so the click returns at
 * once.
 */
package notes.composable

import androidx.compose.runtime.MutableState
import fsb.ButtonConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SaveNoteAction(
    private val viewModel: NotesViewModel,
    private val buttonConfig: MutableState<ButtonConfig>,
    private val targetConfig: ButtonConfig,
    private val scope: CoroutineScope,
    private val onSaveButtonClick: suspend (String) -> Boolean,
    private val noteText: String?,
    private val openBottomSheet: (Boolean) -> Unit
) {
    operator fun invoke() {
        viewModel.setVisible(true)
        buttonConfig.value = targetConfig.copy(isLoading = true)
        scope.launch {
            SaveNoteJob(onSaveButtonClick, noteText, buttonConfig, targetConfig, viewModel, openBottomSheet).run()
        }
    }
}
