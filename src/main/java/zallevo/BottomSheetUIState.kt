/*
 * Bundles the text, icon and button values a bottom sheet renders with the callbacks it calls on
 * close, text edits, action clicks and reset.
 */
package zallevo

import fsb.ExtendedButtonState

internal data class BottomSheetUIState(
    val header: String,
    val trailingIcon: Int,
    val buttonState:  ExtendedButtonState,
    val isTextFieldEnabled: Boolean,
    val groceryItemName: String,
    val placeHolderText: String?,
    val onCloseClick: () -> Unit,
    val onGroceryItemNameChanged:(String)-> Unit,
    val onAddAdditionalItemClicked: (String) -> Unit,
    val onResetGroceryItemNameClicked: () -> Unit,
)
