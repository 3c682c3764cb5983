/*
 * Renders themed buttons in primary, secondary, tertiary and transparent variants. A call enters
 * through the FSBButton overloads. These resolve the icon and its size, turn a ButtonConfig into a
 * ButtonState (Disabled takes priority over Loading), pick the shape and padding, and then
 * dispatch on ButtonType to one variant composable. Each variant adds a minimum size and wraps
 * ButtonContent in its container. The container provides the content color and ripple theme,
 * animates a pressed color from the same interactionSource that is handed to the Material button,
 * and drops clicks unless the state is Enabled. ButtonContent crossfades between a spinner and the
 * icon and text while loading.
 */
@file:Suppress("DEPRECATION_ERROR")

package fsb

import androidx.compose.animation.Animatable
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import colors.fsbColors
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import typography.fsbTypography

/**
 * Compose components for buttons
 * Supports primary, secondary, tertiary and transparent button types
 */

/**
 * Shared button content composable to avoid duplication across button variants
 */
@Composable
fun RowScope.ButtonContent(
    text: String,
    icon: ImageVector?,
    iconSize: DpSize,
    state: ButtonState,
    modifier: Modifier = Modifier
) {
    // Loading is the only state that swaps the content for the spinner. A Disabled button still
    // shows its icon and text at full alpha.
    val isLoading = state == ButtonState.Loading
    // The alpha animates toward 0 while loading and toward 1 otherwise. The spinner below uses the
    // complement, so midway through the transition both are drawn at 0.5 and they crossfade rather
    // than jump.
    val contentAlpha by animateFloatAsState(targetValue = if (isLoading) 0f else 1f)
    // The spinner and the row are stacked in the same centered Box. The row is only faded and
    // never removed, so it keeps contributing its measured size and the button does not shrink to
    // spinner width while loading.
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // Show loading spinner when in loading state, fading the content out
        this@ButtonContent.AnimatedVisibility(
            visible = isLoading,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // The spinner's alpha combines the fade from AnimatedVisibility with 1 - contentAlpha.
            // It is tinted with whatever content color is current inside the button, so it follows
            // the variant's text color.
            LoadingSpinner(
                modifier = Modifier.size(20.dp).alpha(1f - contentAlpha),
                color = LocalContentColor.current
            )
        }
        // The row stays composed in every state. Only its alpha changes, which keeps the button's
        // width stable when toggling Loading.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
            modifier = Modifier.alpha(contentAlpha)
        ) {
            // An empty string counts as having no label. With an icon and text "", neither the
            // spacer nor the Text is emitted, giving an icon-only button.
            val renderText: String? = if (text.isNotEmpty()) text else null

            // Icon first
            icon?.let { vector ->
                Icon(
                    imageVector = vector,
                    contentDescription = null, // Button already has text for accessibility
                    modifier = Modifier.size(iconSize)
                )
            }

            // Spacing between icon and text
            if (renderText != null && icon != null) {
                // The 8dp gap exists only when both an icon and a label are present, so
                // single-element buttons stay centered without stray space.
                Spacer(Modifier.width(8.dp))
            }

            // Then text
            renderText?.let { label ->
                Text(
                    text = label,
                    textAlign = if (icon != null) TextAlign.Start else TextAlign.Center,
                    style = MaterialTheme.fsbTypography.button.copy(lineHeight = TextUnit.Unspecified),
                    lineHeight = FSBButtonDefaults.lineHeight
                )
            }
        }
    }
}

/**
 * Button styled from a button state, optionally taking its icon from a vector resource
 */
@Composable
fun FSBButton(
    buttonState: ButtonConfig,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    text: String = "",
    icon: ImageVector? = null,
    iconRes: Int? = null,
    iconSize: Dp? = null,
    addPadding: Boolean = true,
    useAlternativeShape: Boolean = false,
    useIconResource: Boolean = false
) {
    // The flag decides which source wins. With useIconResource true, a null iconRes yields no icon
    // even if icon was passed. With it false, iconRes is ignored entirely.
    val buttonIcon = if (useIconResource) {
        iconRes?.let { ImageVector.vectorResource(id = it) }
    } else {
        icon
    }
    // A single Dp becomes a square size, for example 24.dp gives 24×24. A null value falls back to
    // the shared default size.
    val buttonIconSize = if (iconSize != null) DpSize(iconSize, iconSize) else FSBButtonDefaults.iconSize

    // This delegates to the ButtonConfig overload without an interactionSource, so that overload
    // remembers its own.
    FSBButton(
        buttonState,
        onClick,
        modifier,
        text,
        buttonIcon,
        buttonIconSize,
        addPadding,
        useAlternativeShape
    )
}

/**
 * A button whose type, enabled and loading state come from the button state
 */
@Composable
fun FSBButton(
    buttonState: ButtonConfig,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    text: String = "",
    icon: ImageVector? = null,
    iconSize: DpSize = FSBButtonDefaults.iconSize,
    addPadding: Boolean = true,
    useAlternativeShape: Boolean = false,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    // Only the type, enabled flag and loading flag are read from the config here.
    val buttonType = buttonState.type
    // The order of checks matters. A config that is both disabled and loading resolves to
    // Disabled, so it shows no spinner and its clicks are dropped.
    val state = when {
        !buttonState.isEnabled -> ButtonState.Disabled
        buttonState.isLoading -> ButtonState.Loading
        else -> ButtonState.Enabled
    }

    // Arguments are positional, so they must follow the next overload's order, where state comes
    // before iconSize, unlike in this overload.
    FSBButton(
        buttonType,
        onClick,
        modifier,
        text,
        icon,
        state,
        iconSize,
        addPadding,
        useAlternativeShape,
        interactionSource
    )
}

/**
 * Selects the button variant from the button type
 */
@Composable
fun FSBButton(
    buttonType: ButtonType,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    text: String = "",
    icon: ImageVector? = null,
    state: ButtonState = ButtonState.Enabled,
    iconSize: DpSize = FSBButtonDefaults.iconSize,
    addPadding: Boolean = true,
    useAlternativeShape: Boolean = false,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    // The alternative shape is applied to every variant alike.
    val shape = if (useAlternativeShape) FSBButtonDefaults.alternativeShape else FSBButtonDefaults.shape
    // Turning padding off gives zero padding on all sides. Because a value is always passed on,
    // the variants' own text- and icon-based default padding is never used on this path.
    val contentPadding = if (addPadding) FSBButtonDefaults.defaultContentPadding else PaddingValues(0.dp)
    // Every branch forwards the same arguments, so the button type only changes which container
    // styles the button.
    when (buttonType) {
        ButtonType.PRIMARY -> {
            FSBPrimaryButton(
                onClick,
                modifier,
                text,
                icon,
                iconSize,
                state,
                contentPadding,
                shape,
                interactionSource
            )
        }
        // The secondary variant differs from primary by an outlined button with a 1dp border.
        ButtonType.SECONDARY -> {
            FSBSecondaryButton(
                onClick,
                modifier,
                text,
                icon,
                iconSize,
                state,
                contentPadding,
                shape,
                interactionSource
            )
        }
        // The transparent variant animates its background color when pressed, whereas tertiary
        // keeps a transparent container and animates its content color instead.
        ButtonType.TRANSPARENT -> {
            FSBTransparentButton(
                onClick,
                modifier,
                text,
                icon,
                iconSize,
                state,
                contentPadding,
                shape,
                interactionSource
            )
        }
        ButtonType.TERTIARY -> {
            FSBTertiaryButton(
                onClick,
                modifier,
                text,
                icon,
                iconSize,
                state,
                contentPadding,
                shape,
                interactionSource
            )
        }
    }
}

/**
 * State-based primary button component
 */
@Composable
fun FSBPrimaryButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    text: String = "",
    icon: ImageVector? = null,
    iconSize: DpSize = FSBButtonDefaults.iconSize,
    state: ButtonState = ButtonState.Enabled,
    contentPadding: PaddingValues = FSBButtonDefaults.contentPadding(text, icon),
    shape: Shape = FSBButtonDefaults.shape,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    // The minimum size is appended after the caller's modifier before the container sees it, so
    // the container applies no size rules of its own.
    FSBPrimaryButtonContainer(
        onClick,
        applyTextPadding(modifier, text),
        state,
        contentPadding,
        shape,
        interactionSource
    ) {
        // ButtonContent gets the same state as the container, so the spinner appears exactly while
        // clicks are being dropped.
        ButtonContent(text, icon, iconSize, state)
    }
}

/**
 * Container for the primary button to keep the component composable dumb
 */
@Composable
fun FSBPrimaryButtonContainer(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    state: ButtonState = ButtonState.Enabled,
    contentPadding: PaddingValues = FSBButtonDefaults.defaultContentPadding,
    shape: Shape = FSBButtonDefaults.shape,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    content: @Composable RowScope.() -> Unit
) {
    // Every composable below this point sees these locals, including the color hook and the button
    // content.
    CompositionLocalProvider(
        LocalContentColor provides MaterialTheme.fsbColors.content.base,
        LocalRippleTheme provides ButtonRippleTheme
    ) {
        // The pressed color is applied only when the state is Enabled. While loading or disabled,
        // a press leaves the background at its default primary color.
        val backgroundColor by interactionSource.rememberColorBasedOnPressedState(
            MaterialTheme.fsbColors.background.primary,
            MaterialTheme.fsbColors.background.primaryPressed,
            state == ButtonState.Enabled
        )
        // Loading still counts as enabled for the Material button, so it keeps its enabled colors
        // while loading. Presses reach the wrapped onClick, which then ignores them.
        val enabled = isInteractive(state)
        val elevation = FSBButtonDefaults.elevation()
        val colors = ButtonDefaults.buttonColors(
            containerColor = backgroundColor,
            contentColor = MaterialTheme.fsbColors.content.primary
        )
        // Clicks only go through while the button is enabled, not while it is loading
        val onButtonClick: () -> Unit = remember(state, onClick) {
            { if (state == ButtonState.Enabled) onClick() }
        }
        // The click lambda is remembered and keyed on state and onClick, so a new lambda is built
        // only when either of them changes.
        Button(
            onClick = onButtonClick,
            modifier = modifier,
            enabled = enabled,
            shape = shape,
            colors = colors,
            elevation = elevation,
            contentPadding = contentPadding,
            interactionSource = interactionSource,
            content = content
        )
    }
}

/**
 * State-based secondary button component
 */
@Composable
fun FSBSecondaryButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    text: String = "",
    icon: ImageVector? = null,
    iconSize: DpSize = FSBButtonDefaults.iconSize,
    state: ButtonState = ButtonState.Enabled,
    contentPadding: PaddingValues = FSBButtonDefaults.contentPadding(text, icon),
    shape: Shape = FSBButtonDefaults.shape,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    // This follows the same path as the primary variant, with only the container differing.
    FSBSecondaryButtonContainer(
        onClick,
        applyTextPadding(modifier, text),
        state,
        contentPadding,
        shape,
        interactionSource
    ) {
        ButtonContent(text, icon, iconSize, state)
    }
}

/**
 * Container for the secondary button to keep the component composable dumb
 */
@Composable
fun FSBSecondaryButtonContainer(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    state: ButtonState = ButtonState.Enabled,
    contentPadding: PaddingValues = FSBButtonDefaults.defaultContentPadding,
    shape: Shape = FSBButtonDefaults.shape,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    content: @Composable RowScope.() -> Unit
) {
    CompositionLocalProvider(
        LocalContentColor provides MaterialTheme.fsbColors.content.base,
        LocalRippleTheme provides ButtonRippleTheme
    ) {
        // This uses the secondary background pair, which animates only in the Enabled state.
        val backgroundColor by interactionSource.rememberColorBasedOnPressedState(
            MaterialTheme.fsbColors.background.secondary,
            MaterialTheme.fsbColors.background.secondaryPressed,
            state == ButtonState.Enabled
        )
        // Loading stays enabled here as well, so the outline and colors do not switch to disabled
        // styling while the spinner shows.
        val enabled = isInteractive(state)
        val elevation = FSBButtonDefaults.elevation()
        // The border is drawn in every state, including Disabled, because it is not tied to the
        // enabled flag.
        val border = BorderStroke(1.dp, MaterialTheme.fsbColors.border.secondary)
        // The disabled container color is set to the normal secondary background, so a disabled
        // button keeps its fill. The disabled content color is left to the Material default.
        val colors = ButtonDefaults.outlinedButtonColors(
            containerColor = backgroundColor,
            contentColor = MaterialTheme.fsbColors.content.secondary,
            disabledContainerColor = MaterialTheme.fsbColors.background.secondary
        )
        // Clicks only go through while the button is enabled, not while it is loading
        OutlinedButton(
            onClick = { if (state == ButtonState.Enabled) onClick() },
            modifier = modifier,
            enabled = enabled,
            shape = shape,
            colors = colors,
            elevation = elevation,
            border = border,
            contentPadding = contentPadding,
            interactionSource = interactionSource,
            content = content
        )
    }
}

/**
 * State-based tertiary button component
 */
@Composable
fun FSBTertiaryButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    text: String = "",
    icon: ImageVector? = null,
    iconSize: DpSize = FSBButtonDefaults.iconSize,
    state: ButtonState = ButtonState.Enabled,
    contentPadding: PaddingValues = FSBButtonDefaults.contentPadding(text, icon),
    shape: Shape = FSBButtonDefaults.shape,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    // This follows the same path as the other variants, wrapped in the text-button container.
    FSBTertiaryButtonContainer(
        onClick,
        applyTextPadding(modifier, text),
        state,
        contentPadding,
        shape,
        interactionSource
    ) {
        ButtonContent(text, icon, iconSize, state)
    }
}

/**
 * Container for the tertiary button to keep the component composable dumb
 */
@Composable
fun FSBTertiaryButtonContainer(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    state: ButtonState = ButtonState.Enabled,
    contentPadding: PaddingValues = FSBButtonDefaults.defaultContentPadding,
    shape: Shape = FSBButtonDefaults.shape,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    content: @Composable RowScope.() -> Unit
) {
    // The tertiary color is provided as the content color, and the pressed animation below targets
    // content rather than background.
    CompositionLocalProvider(
        LocalContentColor provides MaterialTheme.fsbColors.content.tertiary,
        LocalRippleTheme provides ButtonRippleTheme
    ) {
        // The animated value is the text and icon color, moving from tertiary to tertiaryPressed
        // while pressed and Enabled.
        val contentColor by interactionSource.rememberColorBasedOnPressedState(
            MaterialTheme.fsbColors.content.tertiary,
            MaterialTheme.fsbColors.content.tertiaryPressed,
            state == ButtonState.Enabled
        )
        val enabled = isInteractive(state)
        val elevation = FSBButtonDefaults.elevation()
        // The container is transparent whether enabled or disabled. Only the content color signals
        // state, using tertiaryDisabled when disabled.
        val colors = ButtonDefaults.textButtonColors(
            containerColor = Color.Transparent,
            contentColor = contentColor,
            disabledContentColor = MaterialTheme.fsbColors.content.tertiaryDisabled,
            disabledContainerColor = Color.Transparent
        )
        // Clicks only go through while the button is enabled, not while it is loading
        TextButton(
            onClick = { if (state == ButtonState.Enabled) onClick() },
            modifier = modifier,
            enabled = enabled,
            shape = shape,
            colors = colors,
            elevation = elevation,
            contentPadding = contentPadding,
            interactionSource = interactionSource,
            content = content
        )
    }
}

/**
 * State-based transparent button component
 */
@Composable
fun FSBTransparentButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    text: String = "",
    icon: ImageVector? = null,
    iconSize: DpSize = FSBButtonDefaults.iconSize,
    state: ButtonState = ButtonState.Enabled,
    contentPadding: PaddingValues = FSBButtonDefaults.contentPadding(text, icon),
    shape: Shape = FSBButtonDefaults.shape,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    // This follows the same path as the other variants, wrapped in the transparent container.
    FSBTransparentButtonContainer(
        onClick,
        applyTextPadding(modifier, text),
        state,
        contentPadding,
        shape,
        interactionSource
    ) {
        ButtonContent(text, icon, iconSize, state)
    }
}

/**
 * Container for the transparent button to keep the component composable dumb
 */
@Composable
fun FSBTransparentButtonContainer(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    state: ButtonState = ButtonState.Enabled,
    contentPadding: PaddingValues = FSBButtonDefaults.defaultContentPadding,
    shape: Shape = FSBButtonDefaults.shape,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    content: @Composable RowScope.() -> Unit
) {
    CompositionLocalProvider(
        LocalContentColor provides MaterialTheme.fsbColors.content.transparent,
        LocalRippleTheme provides ButtonRippleTheme
    ) {
        // Unlike tertiary, this variant animates its background between transparent and
        // transparentPressed.
        val backgroundColor by interactionSource.rememberColorBasedOnPressedState(
            MaterialTheme.fsbColors.background.transparent,
            MaterialTheme.fsbColors.background.transparentPressed,
            state == ButtonState.Enabled
        )
        val enabled = isInteractive(state)
        val elevation = FSBButtonDefaults.elevation()
        // The disabled container equals the resting transparent background, so disabling changes
        // only the content color to transparentDisabled.
        val colors = ButtonDefaults.textButtonColors(
            contentColor = MaterialTheme.fsbColors.content.transparent,
            containerColor = backgroundColor,
            disabledContentColor = MaterialTheme.fsbColors.content.transparentDisabled,
            disabledContainerColor = MaterialTheme.fsbColors.background.transparent
        )
        // Clicks only go through while the button is enabled, not while it is loading
        TextButton(
            onClick = { if (state == ButtonState.Enabled) onClick() },
            modifier = modifier,
            enabled = enabled,
            shape = shape,
            colors = colors,
            elevation = elevation,
            contentPadding = contentPadding,
            interactionSource = interactionSource,
            content = content
        )
    }
}

/**
 * Only Disabled turns the Material button off. Loading is interactive, and its clicks are filtered
 * by each container's onClick wrapper.
 */
private fun isInteractive(state: ButtonState): Boolean = state != ButtonState.Disabled

/**
 * Animates between the default and the pressed color while the source is pressed
 */
@Composable
fun InteractionSource.rememberColorBasedOnPressedState(
    defaultColor: Color,
    pressedColor: Color,
    enabled: Boolean = true
): State<Color> {
    // Animations are launched in the composition's scope rather than inside the collector, so a
    // running animation does not block handling of the next interaction.
    val coroutineScope = rememberCoroutineScope()
    // The Animatable starts at the default color and holds the current color across
    // recompositions.
    val color = remember { Animatable(defaultColor) }
    // The long-running collector reads the enabled flag through this updated state, so a change
    // from Loading to Enabled affects the next press without restarting the effect.
    val isEnabled by rememberUpdatedState(enabled)

    // The effect is keyed on Unit, so it starts collecting interactions once and runs for as long
    // as the composable stays in composition.
    LaunchedEffect(Unit) {
        var pressJob: Job? = null
        var releaseJob: Job? = null
        // Outstanding presses are tracked so that overlapping presses keep the pressed color until
        // the last one ends. For example, with two presses and one release, the list still holds
        // one press and no release animation starts.
        val pressInteractions = ArrayList<PressInteraction.Press>()
        interactions.collect { interaction ->
            when (interaction) {
                is PressInteraction.Press -> {
                    pressInteractions.add(interaction)
                    // Each press waits for any running release animation to finish, so the
                    // animations run in sequence rather than fighting over the same Animatable.
                    pressJob = coroutineScope.launch {
                        releaseJob?.join()
                        // When not enabled, the press is still recorded but the color stays where
                        // it is.
                        if (isEnabled) {
                            color.animateTo(pressedColor)
                        }
                    }
                }
                is PressInteraction.Release -> {
                    // The release carries the press it ends, and that exact press object is
                    // removed from the list.
                    pressInteractions.remove(interaction.press)
                    if (pressInteractions.isEmpty()) {
                        // The color returns to default only once no presses remain.
                        releaseJob = coroutineScope.launch {
                            // Let the press animation finish so a short tap is still visible
                            pressJob?.join()
                            color.animateTo(defaultColor)
                        }
                    }
                }
                is PressInteraction.Cancel -> {
                    // A cancelled press, for example a gesture that leaves the button, is handled
                    // exactly like a release.
                    pressInteractions.remove(interaction.press)
                    if (pressInteractions.isEmpty()) {
                        releaseJob = coroutineScope.launch {
                            // Waiting for the press job means a very short press still shows the
                            // pressed color before fading back.
                            pressJob?.join()
                            color.animateTo(defaultColor)
                        }
                    }
                }
            }
        }
    }

    // The color is exposed as read-only state, so callers observe the animation through delegation
    // but cannot set it.
    return color.asState()
}

/**
 * Applies the minimum button size, which is wider when the button has a text
 */
private fun applyTextPadding(modifier: Modifier, text: String): Modifier {
    // defaultMinSize only applies when the incoming constraints leave the size open. Because it is
    // appended after the caller's modifier, an explicit size set by the caller takes precedence. A
    // non-empty text selects the wider minimum width, and both cases share the same minimum
    // height.
    return modifier.then(
        Modifier.defaultMinSize(
            if (text.isNotEmpty()) FSBButtonDefaults.minWidthWithText else FSBButtonDefaults.minWidthWithoutText,
            FSBButtonDefaults.minHeight
        )
    )
}
