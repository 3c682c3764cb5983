package app.dialog.preview

import fsb.ButtonState
import fsb.ButtonType

/** One button of the buttons demo: its type, label, optional vector icon and state. */
data class PreviewButton(
    val type: ButtonType,
    val text: String,
    val iconRes: Int? = null,
    val state: ButtonState = ButtonState.Enabled
)
