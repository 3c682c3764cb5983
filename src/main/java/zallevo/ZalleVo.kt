/*
 * Shows a modal bottom sheet with a header row, made of a close icon and a centered title, above
 * one outlined text field with an action button, all driven by a single BottomSheetUIState. The
 * caller owns the SheetState and every value and callback, and this composable only reads them.
 * The only thing it keeps itself is a remembered focus requester. Closing with the X icon and
 * closing with a dismiss gesture both go to onCloseClick, so the caller decides how the sheet
 * actually hides.
 */
package zallevo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import colors.appColors
import com.garrorio.uicomponents.android.Colors
import com.garrorio.uicomponents.android.DimenRes
import fsb.FsbText
import fsb.FSBOutlinedTextFieldWithAction
import typography.appTypography

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ZalleVo(
    bottomSheetUIState: BottomSheetUIState,
    sheetState: SheetState,
    modifier: Modifier = Modifier
) {
    // Remembered so the same requester survives recomposition and stays tied to the text field it
    // is handed to.
    val focusRequester = remember { FocusRequester() }
    // The sheet is composed only while its state is not settled hidden. Once it is hidden,
    // ModalBottomSheet leaves composition and its content is dropped.
    if (sheetState.isVisible) {
        // Back presses, scrim taps and swipes call onCloseClick instead of hiding the sheet here.
        // The two-argument RoundedCornerShape rounds only the top-start and top-end corners, the
        // empty dragHandle draws no handle, and only navigation bar insets reach the content.
        ModalBottomSheet(
            onDismissRequest = bottomSheetUIState.onCloseClick,
            modifier = modifier
                .wrapContentHeight()
                .fillMaxWidth(),
            sheetState = sheetState,
            shape = RoundedCornerShape(dimensionResource(DimenRes.sheetPadding),
                dimensionResource(DimenRes.sheetPadding)),
            containerColor = MaterialTheme.appColors.background.sheet,
            tonalElevation = 0.dp,
            dragHandle = {},
            contentWindowInsets = { WindowInsets.navigationBars }
        ) {
            // imePadding comes after the fixed paddings, so when the keyboard opens the content is
            // raised by the keyboard height on top of the spacing and sheet padding.
            Column(
                modifier = Modifier
                    .padding(horizontal = dimensionResource(DimenRes.spacing))
                    .padding(
                        top = dimensionResource(DimenRes.spacing),
                        bottom = dimensionResource(DimenRes.sheetPadding)
                    )
                    .imePadding(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Header with close button
                Box(
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    // X icon at the left
                    IconButton(
                        onClick = {
                            bottomSheetUIState.onCloseClick()
                        },
                        modifier = Modifier.size(dimensionResource(DimenRes.iconSize)),
                        content = {
                            Icon(ImageVector.vectorResource(Colors.closeIcon),
                                contentDescription = null)
                        }
                    )
                    // Both children share one Box, with the icon button at the default top-start
                    // and the title centered across the full width, so a long header can run under
                    // the icon.
                    FsbText(
                        modifier = Modifier.align(Alignment.Center),
                        text = bottomSheetUIState.header,
                        style = MaterialTheme.appTypography.header,
                        color = MaterialTheme.appColors.text.header
                    )
                }

                // The text field takes its value, label, enabled flag, icon and button state
                // straight from the UI state, and its edits, action clicks and resets are passed
                // back through the state's callbacks.
                Spacer(modifier = Modifier.height(dimensionResource(DimenRes.spacing)))
                // Outlined text field below the header
                FSBOutlinedTextFieldWithAction(
                    isEnabled = bottomSheetUIState.isTextFieldEnabled,
                    value = bottomSheetUIState.groceryItemName,
                    label = bottomSheetUIState.placeHolderText,
                    onItemChanged = bottomSheetUIState.onGroceryItemNameChanged,
                    onActionClicked = bottomSheetUIState.onAddAdditionalItemClicked,
                    onResetValueChanged =  bottomSheetUIState.onResetGroceryItemNameClicked ,
                    buttonState = bottomSheetUIState.buttonState,
                    iconRes = bottomSheetUIState.trailingIcon,
                    focusRequester = focusRequester

                )
            }
        }
    }
}
