package notes.composable

// Closes the sheet unless a save is still in progress.
internal class HideSheetIfIdle(private val viewModel: NotesViewModel, private val openBottomSheet: (Boolean) -> Unit) {
    /**
     * Does nothing while a save is running; otherwise closes the sheet.
     */
    fun run() {
        if (!viewModel.visible.value) {
            openBottomSheet(false)
        }
    }
}
