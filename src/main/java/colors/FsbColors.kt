/*
 * Holds the colours of the fsb components as nested groups of Color values and exposes one fixed
 * instance built from Palette. The Material and Material3 MaterialTheme objects both reach that
 * instance through a fsbColors extension property. Neither getter reads the composition, so every
 * caller gets the same colours whatever theme is active. Changing a value in DefaultFsbColors
 * changes it for both.
 */
package colors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.material.MaterialTheme as MaterialTheme2
import androidx.compose.material3.MaterialTheme as MaterialTheme3

/**
 * Colors of the fsb design-system components (buttons, text fields, texts, shadows).
 */
@Immutable
class FsbColors(
    val text: Text,
    val content: Content,
    val background: Background,
    val border: Border,
    val button: Button,
    val icon: Icon,
    val shadow: Shadow,
) {
    @Immutable class Text(val primary: Color, val secondary: Color)
    /**
     * Pressed and disabled shades are separate fields rather than being computed from the base
     * colour, so each state has to be set on its own.
     */
    @Immutable
    class Content(
        val primary: Color,
        val secondary: Color,
        val tertiary: Color,
        val tertiaryPressed: Color,
        val tertiaryDisabled: Color,
        val base: Color,
        val onButton: Color,
        val active: Color,
        val inactive: Color,
        val placeholder: Color,
        val cursor: Color,
        val error: Color,
        val transparent: Color,
        val transparentDisabled: Color,
    )
    @Immutable
    class Background(
        val primary: Color,
        val primaryPressed: Color,
        val secondary: Color,
        val secondaryPressed: Color,
        val transparent: Color,
        val transparentPressed: Color,
        val chip: Color,
    )
    @Immutable
    class Border(
        val active: Color,
        val inactive: Color,
        val focused: Color,
        val unfocused: Color,
        val secondary: Color,
        val disabled: Color,
        val error: Color,
    )
    @Immutable class Button(val background: Color, val pressed: Color, val icon: Color)
    @Immutable class Icon(val neutral: Color)
    @Immutable class Shadow(val color: Color)
}

/**
 * Built once when the file loads. Several content roles repeat the brand colour. The pressed
 * variants use brandDark, greenLight or grey100 instead of darkening the base colour at runtime.
 */
private val DefaultFsbColors = FsbColors(
    text = FsbColors.Text(primary = Palette.grey900, secondary = Palette.grey700),
    content = FsbColors.Content(
        primary = Palette.brand,
        secondary = Palette.grey700,
        tertiary = Palette.brand,
        tertiaryPressed = Palette.brandDark,
        tertiaryDisabled = Palette.grey400,
        base = Palette.grey900,
        onButton = Palette.white,
        active = Palette.brand,
        inactive = Palette.grey500,
        placeholder = Palette.grey500,
        cursor = Palette.brand,
        error = Palette.red,
        transparent = Palette.brand,
        transparentDisabled = Palette.grey400,
    ),
    background = FsbColors.Background(
        primary = Palette.brand,
        primaryPressed = Palette.brandDark,
        secondary = Palette.white,
        secondaryPressed = Palette.greenLight,
        transparent = Color.Transparent,
        transparentPressed = Palette.grey100,
        chip = Palette.grey100,
    ),
    border = FsbColors.Border(
        active = Palette.brand,
        inactive = Palette.grey300,
        focused = Palette.brand,
        unfocused = Palette.grey300,
        secondary = Palette.brand,
        disabled = Palette.grey200,
        error = Palette.red,
    ),
    button = FsbColors.Button(background = Palette.white, pressed = Palette.grey100, icon = Palette.grey900),
    icon = FsbColors.Icon(neutral = Palette.grey700),
    shadow = FsbColors.Shadow(color = Color.Black),
)

/**
 * This is a plain getter, not a composable, and it reads no CompositionLocal. It returns the same
 * object as the Material3 property below.
 */
val MaterialTheme2.fsbColors: FsbColors
    get() = DefaultFsbColors

val MaterialTheme3.fsbColors: FsbColors
    get() = DefaultFsbColors
