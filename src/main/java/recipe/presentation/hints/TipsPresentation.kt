/*
 * Lays out a recipe's tips as a titled bullet list and, when the notes feature is available, adds
 * a notes area placed according to screen size. TipsPresentation wraps the notes area in a
 * composable lambda and passes it to TipsFrame, which decides where to invoke it. On tablets the
 * notes go inside the tips section, and on phones they go below it. The notes area receives the
 * recipe id, the save and delete listeners and the view model's notes.
 */
package recipe.presentation.hints

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.attrs2.DimenIds
import com.evromex.android.R
import app.di2.ColumnPadding
import app.di2.TipsAndNotesViewModel
import app.di2.recipeDetailSection
import app.di2.UnorderedList
import notes.composable.NotesPresentation
import app.ui.composable.isTablet

/**
 * The lambda reads the context and the default notes only when TipsFrame composes it, so none of
 * that work runs while the notes feature is unavailable.
 */
@Composable
fun TipsPresentation(
    tipsAndNotesViewModel: TipsAndNotesViewModel,
    onItemClick: ((String) -> Unit)?,
    onSaveButtonClick: AddNotesDialogListener,
    onDeleteButtonClick: DeleteNotesListener,
    recipeId: String
) {
    TipsFrame(
        tipsAndNotesViewModel,
        onItemClick,
        {
            val context = LocalContext.current
            val notes = tipsAndNotesViewModel.getNotesOrDefault(context)
            NotesPresentation(
                onSaveButtonClick,
                onDeleteButtonClick,
                notes,
                recipeId,
                tipsAndNotesViewModel.notes
            )
        })
}

@Composable
private fun TipsFrame(
    viewModel: TipsAndNotesViewModel,
    onItemClick: ((String) -> Unit)?,
    notesContent: @Composable () -> Unit,
) {
    Column(
        Modifier
    ) {
        recipeDetailSection(
            ColumnPadding.TABLET_RIGHT,
            !viewModel.isNotesFeatureAvailable(),
            "tipsSection"
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(dimensionResource(id = DimenIds.dimenElevationMedium))) {
                // Null hint content becomes an empty string, which keeps one list item for every
                // hint.
                val items = viewModel.hintsViewModel.map {
                    it.content.orEmpty()
                }
                UnorderedList(
                    title = stringResource(id = R.string.tips),
                    items = items,
                    modifier = Modifier.testTag("tipsLabel"),
                    onClick = onItemClick
                )
                if (isTablet() && viewModel.isNotesFeatureAvailable()) {
                    notesContent()
                }
            }
        }
        // This check is the tablet check above with the device type inverted, so within one pass
        // the notes appear in only one place.
        if (!isTablet() && viewModel.isNotesFeatureAvailable()) {
            // on phones the notes are shown below the tips section
            notesContent()
        }
    }
}
