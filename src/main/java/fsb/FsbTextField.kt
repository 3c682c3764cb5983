/*
 * Renders a labeled single-line text input with an optional error message and character counter,
 * styled from the theme's fsbColors and fsbTypography. The caller owns the text: it passes value
 * in and receives edits through onValueChange after they are cut to counterMax characters. Focus
 * is the only internal state. It is tracked through onFocusChanged and decides the label color and
 * whether the clear button shows. Below the field, one row puts the error message at the start and
 * the counter at the end.
 */
package fsb

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import colors.fsbColors
import com.garrorio.uicomponents.android.R
import typography.fsbTypography

/**
 * A null value is shown as an empty field and counted as length 0. counterMax must be zero or
 * more, since String.take throws IllegalArgumentException on a negative count. labelMaxLength is a
 * string resource id, not a number. Passing null for messageIcon hides the error icon.
 */
@Composable
fun FsbTextField(
    value: String?,
    label: String,
    modifier: Modifier = Modifier,
    labelMaxLength: Int? = null,
    counterMax: Int? = null,
    showIndicatorWhenActive: Boolean = false,
    placeholder: String? = null,
    onValueChange: (String) -> Unit = {},
    leadingContent: (@Composable () -> Unit)? = null,
    trailingContent: (@Composable () -> Unit)? = null,
    prefixContent: (@Composable () -> Unit)? = null,
    suffixContent: (@Composable () -> Unit)? = null,
    isError: Boolean = false,
    messageIcon: ImageVector? = ImageVector.vectorResource(R.drawable.ic_text_field_message),
    messageText: String? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None
) {
    // Remembered so the same requester is kept across recompositions and stays attached to the
    // TextField through its modifier.
    val focusRequester = remember { FocusRequester() }
    // Starts false, so the first frame draws the inactive label color until onFocusChanged reports
    // real focus.
    var isFocused by remember { mutableStateOf(false) }
    // Uses String.length, the same unit take counts in, so the counter and the trimming agree.
    val inputLength = value?.length ?: 0

    Column(
        modifier = modifier
    ) {
        // Label above the field, colored by error / focus state
        val labelColor = if (isError) {
            // Error is checked first, so a focused field in error still gets the error color.
            MaterialTheme.fsbColors.content.error
        } else if (isFocused) {
            MaterialTheme.fsbColors.content.active
        } else {
            MaterialTheme.fsbColors.content.inactive
        }
        FsbText(
            text = label,
            style = MaterialTheme.fsbTypography.body,
            color = labelColor
        )

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.text_field_label_spacing)))

        // Unlike label and placeholder, the input text uses textStyle rather than FsbText.
        TextField(
            value = value ?: "",
            onValueChange = remember(counterMax, onValueChange) {
                { newValue: String ->
                    // Enforce counterMax
                    val trimmed = if (counterMax != null) {
                        // Example: with counterMax 5, pasting "abcdefg" forwards "abcde".
                        newValue.take(counterMax)
                    } else {
                        newValue
                    }
                    // Every edit is forwarded. The caller must write the result back into value,
                    // or the field keeps showing the old text.
                    onValueChange(trimmed)
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .onFocusChanged { isFocused = it.isFocused }
                .focusRequester(focusRequester),
            textStyle = MaterialTheme.fsbTypography.body,
            placeholder = {
                if (placeholder != null) {
                    FsbText(
                        text = placeholder,
                        style = MaterialTheme.fsbTypography.body,
                        color = MaterialTheme.fsbColors.content.placeholder
                    )
                }
            },
            leadingIcon = leadingContent,
            trailingIcon = if ((isFocused && showIndicatorWhenActive) || trailingContent != null) {
                {
                    // The clear button and the caller's trailing content share the one trailing
                    // slot, with the clear button first.
                    Row {
                        // Clear button (only while focused)
                        if (isFocused && showIndicatorWhenActive) {
                            // Sends "" straight to onValueChange without the counterMax trimming,
                            // which an empty string never needs. The button appears only when the
                            // field is focused and showIndicatorWhenActive is true.
                            IconButton(
                                onClick = remember(onValueChange) { { onValueChange("") } },
                                colors = IconButtonDefaults.iconButtonColors(
                                    contentColor = MaterialTheme.fsbColors.icon.neutral
                                )
                            ) {
                                Icon(
                                    imageVector = Icons.Default.Close,
                                    contentDescription = null
                                )
                            }
                        }

                        // Trailing content
                        if (trailingContent != null) {
                            trailingContent()
                        }
                    }
                }
            } else {
                // With no clear button and no trailing content, passing null lets TextField
                // reserve no trailing slot.
                null
            },
            prefix = prefixContent,
            suffix = suffixContent,
            isError = isError,
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = true,
            maxLines = 1,
            shape = RoundedCornerShape(dimensionResource(R.dimen.text_field_corner_radius)),
            colors = TextFieldDefaults.colors(
                cursorColor = MaterialTheme.fsbColors.content.active,
                errorCursorColor = MaterialTheme.fsbColors.content.inactive,
                focusedIndicatorColor = MaterialTheme.fsbColors.border.active,
                unfocusedIndicatorColor = MaterialTheme.fsbColors.border.inactive,
                disabledIndicatorColor = MaterialTheme.fsbColors.border.disabled,
                errorIndicatorColor = MaterialTheme.fsbColors.border.error
            )
        )

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.text_field_bottom_spacing)))

        // Full width is needed so the weighted spacer can push the counter to the end edge, even
        // when no error message is present.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Message row (icon + text), only shown on error
            if (isError) {
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // messageIcon has a drawable as its default, so the icon shows on error unless
                    // the caller passes null.
                    if (messageIcon != null) {
                        Icon(
                            imageVector = messageIcon,
                            contentDescription = null,
                            modifier = Modifier
                                .padding(end = 5.dp)
                                .height(dimensionResource(R.dimen.text_field_message_icon_height))
                                .width(dimensionResource(R.dimen.text_field_message_icon_width)),
                            tint = MaterialTheme.fsbColors.content.error
                        )
                    }

                    // If isError is true but messageText is null, only the icon is drawn.
                    if (messageText != null) {
                        FsbText(
                            text = messageText,
                            style = MaterialTheme.fsbTypography.caption,
                            color = MaterialTheme.fsbColors.content.error,
                            textAlign = TextAlign.Start
                        )
                    }
                }
            }

            // Takes all remaining width, so the counter sits at the right whether or not the
            // message row is present.
            Spacer(modifier = Modifier.weight(1f))

            // Counter: labelMaxLength is the format string, filled with current length and counterMax
            if (labelMaxLength != null && counterMax != null) {
                // Shown only when both labelMaxLength and counterMax are set. The current length
                // and counterMax fill the resource's two format arguments. For example, if the
                // resource were "%1$d/%2$d", 3 and 10 would give "3/10".
                FsbText(
                    text = stringResource(labelMaxLength, inputLength, counterMax),
                    style = MaterialTheme.fsbTypography.caption,
                    color = MaterialTheme.fsbColors.content.secondary
                )
            }
        }
    }
}
