/*
 * Shows a full-height modal bottom sheet for editing a recipe note, backed by NotesViewModel. The
 * view model's visible flag is true while a save runs, and during that time swipes, back presses,
 * dismiss requests and the close icon all leave the sheet open. Typed text goes from NotesTextBox
 * to the view model, capped at 1000 characters. The Save button hands off to SaveNoteAction, which
 * shows loading until the save returns.
 */
package notes.composable

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.animation.AnimatedContent
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import fsb.FsbText
import fsb.ButtonConfig
import fsb.ButtonType
import fsb.FSBButton
import app.attrs2.StyleIds
import colors.appColors
import typography.appTypography

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun NotesBottomSheet(
    openBottomSheet: (Boolean) -> Unit,
    recipeId: String?,
    onSaveButtonClick: suspend (String) -> Boolean,
    viewModel: NotesViewModel = koinViewModel(parameters = { parametersOf(recipeId) }),
) {
    // Collected as Compose state so the sheet recomposes, and its back-press setting updates, when
    // a save starts or ends.
    val visible = viewModel.visible.collectAsState()
    // Vetoing every state change while a save runs stops swipes from hiding or resizing the sheet,
    // and skipPartiallyExpanded opens it straight at full height.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { !visible.value },
    )
    // A dismiss request closes the sheet through openBottomSheet(false) only when no save is
    // running; otherwise it is ignored.
    ModalBottomSheet(onDismissRequest = {
        if (!viewModel.visible.value) {
            openBottomSheet(false)
        }
    }, modifier = Modifier.fillMaxHeight(), sheetState = sheetState,
        containerColor = MaterialTheme.appColors.brand.background, tonalElevation = 0.dp, dragHandle = {},
        properties = ModalBottomSheetDefaults.properties(shouldDismissOnBackPress = !visible.value)) {
        BottomSheetContent(openBottomSheet, onSaveButtonClick, recipeId)
    }
}

/**
 * Lays out a title row with a close icon and the note field filling the remaining height, with the
 * animated Save button and a footer with a character counter below them.
 */
@Composable
private fun BottomSheetContent(
    openBottomSheet: (Boolean) -> Unit,
    onSaveButtonClick: suspend (String) -> Boolean,
    recipeId: String?,
    viewModel: NotesViewModel = koinViewModel(parameters = { parametersOf(recipeId) }),
) {
    val noteText = viewModel.noteTextState.value
    // Remembered once from the starting text, so a sheet opened on an existing note starts with
    // Save enabled, and an empty or null note starts with it disabled; text edits update it
    // afterwards.
    val isAddButtonEnabled = remember { mutableStateOf(!noteText.isNullOrEmpty()) }
    // Holds the button's current config; SaveNoteAction switches it to loading and SaveNoteJob
    // switches it back, and each switch animates through AnimatedContent.
    val buttonConfig = remember { mutableStateOf(ButtonConfig(ButtonType.PRIMARY)) }
    val scope = rememberCoroutineScope()
    // imePadding lifts the whole column above the keyboard, and the weighted inner column gives
    // the text field all height not taken by the button and footer.
    Column(modifier = Modifier.fillMaxSize().imePadding()) {
        Column(modifier = Modifier.padding(top = 24.dp).weight(1f)) {
            Row(modifier = Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                Column(modifier = Modifier.weight(2f)) {
                    FsbText(
                        text = stringResource(StyleIds.notesTitle), modifier = Modifier.testTag("notesBottomSheetTitle"),
                        style = MaterialTheme.appTypography.headline,
                        color = MaterialTheme.appColors.text.primary,
                    )
                }
                // The close icon goes through HideSheetIfIdle, so a tap during a save does
                // nothing.
                IconButton(
                    onClick = { scope.launch { HideSheetIfIdle(viewModel, openBottomSheet).run() } },
                    modifier = Modifier.testTag("notesSheetCloseIcon"),
                ) {
                    Icon(imageVector = Icons.Filled.Close, contentDescription = null)
                }
            }
            // Notes are cut off at 1000 characters
            NotesTextBox(noteText) { text ->
                isAddButtonEnabled.value = text.isNotEmpty()
                // Save is enabled for any non-empty input, while the stored text is truncated: a
                // 1200-character paste stores only its first 1000 characters.
                viewModel.setNoteText(if (text.length < 1000) text else text.take(1000))
            }
        }
        Column {
            // The enabled flag comes from isAddButtonEnabled rather than the animated config, and
            // each composition builds a new SaveNoteAction holding the noteText read above.
            AnimatedContent(targetState = buttonConfig.value, transitionSpec = AnimatedContentTransform, label = "") { targetConfig ->
                FSBButton(
                    buttonState = targetConfig.copy(isEnabled = isAddButtonEnabled.value),
                    text = stringResource(StyleIds.save),
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .padding(horizontal = 16.dp)
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    onClick = SaveNoteAction(viewModel, buttonConfig, targetConfig, scope, onSaveButtonClick, noteText, openBottomSheet)::invoke,
                )
            }
            Row(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.Bottom) {
                Column(modifier = Modifier.weight(2f)) {
                    FsbText(
                        text = stringResource(StyleIds.notesFooterLabel), style = MaterialTheme.appTypography.caption,
                        color = MaterialTheme.appColors.text.primary,
                    )
                }
                Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.End) {
                    // Counter arguments are the current length, 0 for a null note, and the 1000
                    // limit, for example 250 and 1000.
                    FsbText(
                        text = stringResource(StyleIds.notesCharacterCounter, noteText?.length ?: 0, 1000),
                        style = MaterialTheme.appTypography.caption,
                        color = MaterialTheme.appColors.text.primary,
                    )
                }
            }
        }
    }
}

/**
 * Edits go to onTextChange first and are then accepted into the field only while shorter than 1000
 * characters; a longer edit leaves the previous value and cursor showing.
 */
@Composable
private fun NotesTextBox(
    text: String?, onTextChange: (String) -> Unit,
) {
    // Remembered without a key, so only the first text passed in seeds the field, with the cursor
    // at its end; later text arguments do not reset it.
    var value = remember { mutableStateOf(TextFieldValue(text = text ?: "", selection = TextRange(text?.length ?: 0))) }
    val focusRequester = FocusRequester()
    // Transparent containers and indicators let the field blend into the sheet background, with
    // brand colours for the cursor and selection.
    TextField(
        value = value.value, onValueChange = {
            onTextChange(it.text)
            value.value = if (it.text.length < 1000) it else value.value
        }, modifier = Modifier
            .testTag("notesSheetTextField")
            .fillMaxSize()
            .focusRequester(focusRequester), textStyle = MaterialTheme.appTypography.body, placeholder = {},
        colors = TextFieldDefaults.colors(
            focusedTextColor = MaterialTheme.appColors.text.body,
            focusedContainerColor = Color.Transparent,
            unfocusedContainerColor = Color.Transparent,
            cursorColor = MaterialTheme.appColors.brand.main,
            selectionColors = TextSelectionColors(
                handleColor = MaterialTheme.appColors.brand.main,
                backgroundColor = MaterialTheme.appColors.brand.main,
            ),
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
        ),
    )
    // Requests focus once, when the text box first enters composition.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
}
