/*
 * Keeps note editor state: the note text as Compose state and a visibility flag as a StateFlow,
 * both writable through setters.
 */
package notes.composable

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import recipe.detail.presenter.BaseViewModel

internal class NotesViewModel(
    noteDescription: String? = null,
) : BaseViewModel() {
    /**
     * noteTextState is the same MutableState object as this field, so a write through either one
     * shows up in both.
     */
    private val noteText = mutableStateOf("")
    val noteTextState: MutableState<String> = noteText
    private val visibleFlow = MutableStateFlow(false)
    val visible: StateFlow<Boolean> = visibleFlow.asStateFlow()

    init {
        // Update note description if provided and different from current
        if (noteDescription != null && noteTextState.value.isEmpty() && noteTextState.value != noteDescription) {
            // The text is still empty at this point, so only a non-null, non-empty description is
            // copied: "abc" is set, but "" is not.
            setNoteText(noteDescription)
        }
    }

    fun setVisible(value: Boolean) {
        visibleFlow.value = value
    }

    fun setNoteText(v: String) {
        noteText.value = v
    }
}
