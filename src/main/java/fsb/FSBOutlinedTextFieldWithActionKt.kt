/*
 * Builds a single-line outlined text field joined to an action button inside one rounded, bordered
 * row. The row draws the shared border itself and switches its thickness and color with a focus
 * flag taken from the inner field, whose own border is transparent. Both the action button and the
 * keyboard Done action pass the current text to onActionClicked, but only while buttonState is
 * Enabled. The button's content cross-fades between an icon, a loading spinner and a success icon
 * according to ExtendedButtonState. When a focus requester is supplied, the field requests focus
 * once after first composition.
 */
@file:Suppress("DEPRECATION_ERROR")

package fsb

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import colors.fsbColors
import com.garrorio.uicomponents.android.R
import typography.fsbTypography

/**
 * Themed Material3 Button used as the field's action button. Its background comes from the
 * interaction source, given the normal color, the pressed color and whether the state is Enabled.
 * Clicks are filtered by state before they reach onClick.
 */
@Composable
fun FSBOutlinedTextFieldButtonContainer(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    state: ExtendedButtonState = ExtendedButtonState.Enabled,
    padding: PaddingValues = FSBButtonDefaults.defaultContentPadding,
    shape: Shape = FSBButtonDefaults.shape,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    content: @Composable RowScope.() -> Unit
) {
    // The ripple theme provided here applies to the Button's press indication.
    CompositionLocalProvider(
        LocalContentColor provides MaterialTheme.fsbColors.content.primary,
        LocalRippleTheme provides ButtonRippleTheme
    ) {
        // The same interactionSource is passed to the Button below, so this color follows the
        // Button's own press interactions.
        val backgroundColor by interactionSource.rememberColorBasedOnPressedState(
            MaterialTheme.fsbColors.button.background,
            MaterialTheme.fsbColors.button.pressed,
            state == ExtendedButtonState.Enabled
        )
        // Loading and Success count as enabled here, so the Button still accepts presses in those
        // states. ButtonContainerClickAction then drops them, and only Enabled reaches onClick.
        // The wrapper is remembered per state and onClick pair, so it is rebuilt when either
        // changes.
        Button(
            enabled = isEnabled(state),
            elevation = FSBButtonDefaults.elevation(),
            colors = ButtonDefaults.buttonColors(
                containerColor = backgroundColor,
                contentColor = MaterialTheme.fsbColors.content.onButton
            ),
            onClick = remember(state, onClick) { ButtonContainerClickAction(state, onClick) },
            modifier = modifier,
            shape = shape,
            contentPadding = padding,
            interactionSource = interactionSource,
            content = content
        )
    }
}

/**
 * Controlled field: the text always comes from value and every edit goes to onItemChanged. Nothing
 * updates on screen until the caller passes the new value back.
 */
@Composable
fun FSBOutlinedTextFieldWithAction(
    isEnabled: Boolean,
    value: String,
    label: String?,
    onItemChanged: (String) -> Unit,
    onActionClicked: (String) -> Unit,
    onResetValueChanged: () -> Unit,
    buttonState: ExtendedButtonState,
    iconRes: Int,
    modifier: Modifier = Modifier,
    focusRequester: FocusRequester? = null
) {

    // Set by the field's onFocusChanged. It drives both the row border and whether the trailing
    // icon appears.
    var isFocused by remember { mutableStateOf(false) }

    // IntrinsicSize.Max sizes the row to its tallest child, which gives the button's fillMaxHeight
    // a bounded height to match the field.
    Row(
        modifier = modifier
            .height(IntrinsicSize.Max)
            .border(
                BorderStroke(
                    if (isFocused) TextFieldDefaults.FocusedBorderThickness else TextFieldDefaults.UnfocusedBorderThickness,
                    if (isFocused) MaterialTheme.fsbColors.border.focused else MaterialTheme.fsbColors.border.unfocused
                ),
                RoundedCornerShape(dimensionResource(R.dimen.corner_radius))
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the field all width left after the button, which takes at least 56dp.
        // On the keyboard's Done action, onActionClicked is called with the current value only
        // when buttonState is Enabled, matching the button's own click filter.
        OutlinedTextField(
            value = value,
            onValueChange = { newValue -> onItemChanged(newValue) },
            modifier = Modifier
                .weight(1f)
                .onFocusChanged { isFocused = it.isFocused }
                .focusRequesterIfPresent(focusRequester),
            enabled = isEnabled,
            textStyle = MaterialTheme.fsbTypography.textField,
            placeholder = {
                if (label != null) {
                    // Placeholder is drawn only for a non-null label and is kept to one ellipsized
                    // line.
                    FsbText(
                        modifier = Modifier.fillMaxWidth(),
                        text = label,
                        style = MaterialTheme.fsbTypography.textField,
                        color = MaterialTheme.fsbColors.content.placeholder,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            },
            trailingIcon = {
                if (isFocused && value.isNotEmpty()) {
                    // The trailing icon appears only while the field is focused and holds text. A
                    // blurred or empty field shows none.
                    Row {
                        // Clicking calls onResetValueChanged. The wrapper is remembered per
                        // callback instance.
                        IconButton(
                            onClick = remember(onResetValueChanged) { ActionClickAction(onResetValueChanged) },
                            colors = IconButtonDefaults.iconButtonColors(
                                contentColor = MaterialTheme.fsbColors.button.icon
                            )
                        ) {
                            // The icon is taken from the caller's iconRes and has no content
                            // description.
                            Icon(
                                imageVector = ImageVector.vectorResource(iconRes),
                                contentDescription = null,
                                modifier = Modifier
                                    .clip(RoundedCornerShape(8.dp))
                                    .size(dimensionResource(R.dimen.icon_size))
                            )
                        }
                    }
                }
            },
            keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { if (buttonState == ExtendedButtonState.Enabled) onActionClicked(value) }),
            maxLines = 1,
            shape = RoundedCornerShape(
                topStart = dimensionResource(R.dimen.corner_radius),
                bottomStart = dimensionResource(R.dimen.corner_radius)
            ),
            colors = OutlinedTextFieldDefaults.colors(
                cursorColor = MaterialTheme.fsbColors.content.cursor,
                focusedBorderColor = Color.Transparent,
                unfocusedBorderColor = Color.Transparent
            )
        )

        // Only the end corners are rounded here and only the start corners on the field, so
        // together they follow the row's rounded border. Bottom alignment plus fillMaxHeight make
        // the button span the row's full height. The click lambda reads value at the time of
        // composition and passes it on.
        FSBOutlinedTextFieldButtonContainer(
            onClick = { onActionClicked(value) },
            modifier = Modifier
                .align(Alignment.Bottom)
                .widthIn(min = 56.dp)
                .fillMaxHeight(),
            state = buttonState,
            shape = RoundedCornerShape(
                bottomEnd = dimensionResource(R.dimen.corner_radius),
                topEnd = dimensionResource(R.dimen.corner_radius)
            ),
            content = {
                ButtonContent(
                    text = "",
                    icon = ImageVector.vectorResource(R.drawable.ic_action),
                    iconSize = FSBButtonDefaults.iconSize,
                    state = buttonState
                )
            }
        )
    }
    // Keyed on Unit, so this runs once when the composable enters composition. A focusRequester
    // supplied later is not asked for focus.
    LaunchedEffect(Unit) {
        if (focusRequester != null) {
            focusRequester.requestFocus()
        }
    }
}

/**
 * Stacks a spinner, a success icon and the icon/label row in one centered Box, fading each in or
 * out by state.
 */
@Composable
private fun RowScope.ButtonContent(
    text: String,
    icon: ImageVector?,
    iconSize: DpSize,
    state: ExtendedButtonState,
    modifier: Modifier = Modifier
) {

    // 0 while Loading, otherwise 1, animated. The label row uses this value and the spinner uses 1
    // minus it, so halfway through the animation both are drawn at 0.5 alpha.
    val loadingAlpha by animateFloatAsState(if (state == ExtendedButtonState.Loading) 0f else 1f)
    // Same cross-fade as loadingAlpha, but driven by Success for the success icon.
    val rightWrongAlpha by animateFloatAsState(if (state == ExtendedButtonState.Success) 0f else 1f)

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // Calls the RowScope overload explicitly and replaces its default enter and exit
        // transitions with plain fades.
        this@ButtonContent.AnimatedVisibility(
            visible = state == ExtendedButtonState.Loading,
            enter = fadeIn(),
            exit = fadeOut()

        ) {
            // The spinner takes LocalContentColor, which inside the Button is the button's content
            // color.
            LoadingSpinner(
                modifier = Modifier
                    .size(20.dp)
                    .alpha(1f - loadingAlpha),
                color = LocalContentColor.current
            )
        }

        // Overlays the success icon, centered, on the same area as the spinner and label.
        Box(
            modifier = modifier,
            contentAlignment = Alignment.Center
        ) {
            this@ButtonContent.AnimatedVisibility(
                visible = state == ExtendedButtonState.Success,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                // Tinted with the on-button content color so it matches the label's color.
                Icon(
                    painter = painterResource(R.drawable.ic_success),
                    contentDescription = null,
                    modifier = Modifier.alpha(1f - rightWrongAlpha),
                    tint = MaterialTheme.fsbColors.content.onButton,
                )
            }
        }

        // Label and icon fade out while the loading or success indicator is shown
        Row(
            modifier = Modifier
                .alpha(loadingAlpha)
                .alpha(rightWrongAlpha),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // An empty string is treated as no text, so the action button's "" shows only the
            // icon, with no spacer.
            val text = if (text.isNotEmpty()) text else null

            // A null icon leaves only the text.
            if (icon != null) {
                Icon(
                    modifier = Modifier.size(iconSize),
                    imageVector = icon,
                    contentDescription = null
                )
            }

            // The gap is added only when both icon and text are present.
            if (icon != null && text != null) {
                Spacer(modifier = Modifier.width(8.dp))
            }

            if (text != null) {
                // Text is start-aligned beside an icon and centered on its own. The line height is
                // cleared from the style and then set explicitly from FSBButtonDefaults.
                Text(
                    text = text,
                    textAlign = if (icon != null) TextAlign.Start else TextAlign.Center,
                    style = MaterialTheme.fsbTypography.button.copy(lineHeight = TextUnit.Unspecified),
                    lineHeight = FSBButtonDefaults.lineHeight,
                )
            }
        }
    }
}

/**
 * Attaches the focus requester only when one is given. Otherwise it returns the receiver
 * unchanged.
 */
private fun Modifier.focusRequesterIfPresent(focusRequester: FocusRequester?): Modifier =
    if (focusRequester != null) then(Modifier.focusRequester(focusRequester)) else this

/**
 * Only Disabled disables the Button. Loading and Success leave it enabled.
 */
private fun isEnabled(state: ExtendedButtonState) = state != ExtendedButtonState.Disabled
