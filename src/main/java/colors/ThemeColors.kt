/*
 * Defines the app's colour tokens as nested groups of Color values, with one light token set built
 * from the Palette object at the end of the file. Palette holds the raw ARGB values, and both this
 * set and the fsb component colours pick from it. Because the tokens point at shared palette
 * entries, changing a Palette value recolours every token that uses it.
 */
package colors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * The colour tokens of the design system, grouped by where they are used. AppTheme provides one
 * set through [LocalThemeColors]; screens read it with `MaterialTheme.colorTokens`.
 */
@Immutable
class ThemeColors(
    val scheme: Scheme,
    val content: Content,
    val text: Text,
    val header: Header,
    val background: Background,
    val border: Border,
    val colors: Screen,
    val textField: TextField,
    val ratedColors: Rated,
    val unratedColors: Unrated,
) {
    /** The Material slots that AppTheme maps the tokens onto. */
    @Immutable
    class Scheme(
        val primary: Color,
        val onPrimary: Color,
        val inversePrimary: Color,
        val secondary: Color,
        val secondaryContainer: Color,
        val onSurface: Color,
        val background: Color,
        val surfaceVariant: Color,
        val onSurfaceVariant: Color,
        val inverseSurface: Color,
        val error: Color,
        val outline: Color,
        val scrim: Color,
        val surfaceContainerLow: Color,
        val surfaceContainer: Color,
        val surfaceContainerHigh: Color,
        val surfaceContainerHighest: Color,
    )

    /**
     * In the light set primary and textPrimary are both grey900, but they are separate fields, so
     * changing one does not change the other.
     */
    @Immutable
    class Content(
        val primary: Color,
        val secondary: Color,
        val textPrimary: Color,
        val textSecondary: Color,
        val disabled: Color,
        val error: Color,
        val success: Color,
        val paused: Color,
        val stale: Color,
    )

    @Immutable
    class Text(val primary: Color, val contentPrimary: Color, val contentSecondary: Color)

    @Immutable
    class Header(val gradient: Color, val icon: Color)

    /**
     * Status colours come in pairs: a light fill here and a stronger line in Border. For example,
     * the error status is redLight behind and red at the edge.
     */
    @Immutable
    class Background(
        val surface: Color,
        val neutral: Color,
        val success: Color,
        val error: Color,
        val warning: Color,
        val info: Color,
    )

    @Immutable
    class Border(
        val neutral: Color,
        val success: Color,
        val error: Color,
        val warning: Color,
        val info: Color,
    )

    /**
     * This group is stored under the field named colors in ThemeColors.
     */
    @Immutable
    class Screen(val screenBackground: Color, val pictureBackground: Color)

    @Immutable
    class TextField(val affix: Color)

    /**
     * Rated and Unrated are separate single-colour classes. The light set gives rated stars orange
     * and unrated stars grey300.
     */
    @Immutable
    class Rated(val starRated: Color)

    @Immutable
    class Unrated(val starUnrated: Color)
}

/**
 * The surfaceContainer levels step up one grey shade each, from grey50 for Low to grey300 for
 * Highest.
 */
internal val LightThemeColors = ThemeColors(
    scheme = ThemeColors.Scheme(
        primary = Palette.brand,
        onPrimary = Palette.white,
        inversePrimary = Palette.brandLight,
        secondary = Palette.brandDark,
        secondaryContainer = Palette.grey100,
        onSurface = Palette.grey900,
        background = Palette.white,
        surfaceVariant = Palette.grey50,
        onSurfaceVariant = Palette.grey700,
        inverseSurface = Palette.grey900,
        error = Palette.red,
        outline = Palette.grey300,
        scrim = Palette.scrim,
        surfaceContainerLow = Palette.grey50,
        surfaceContainer = Palette.grey100,
        surfaceContainerHigh = Palette.grey200,
        surfaceContainerHighest = Palette.grey300,
    ),
    content = ThemeColors.Content(
        primary = Palette.grey900,
        secondary = Palette.grey700,
        textPrimary = Palette.grey900,
        textSecondary = Palette.grey700,
        disabled = Palette.grey400,
        error = Palette.red,
        success = Palette.brand,
        paused = Palette.orange,
        stale = Palette.grey500,
    ),
    text = ThemeColors.Text(primary = Palette.grey900, contentPrimary = Palette.grey900, contentSecondary = Palette.grey700),
    header = ThemeColors.Header(gradient = Palette.scrim, icon = Palette.white),
    background = ThemeColors.Background(
        surface = Palette.white,
        neutral = Palette.grey100,
        success = Palette.greenLight,
        error = Palette.redLight,
        warning = Palette.orangeLight,
        info = Palette.blueLight,
    ),
    border = ThemeColors.Border(
        neutral = Palette.grey300,
        success = Palette.brand,
        error = Palette.red,
        warning = Palette.orange,
        info = Palette.blue,
    ),
    colors = ThemeColors.Screen(screenBackground = Palette.white, pictureBackground = Palette.grey100),
    textField = ThemeColors.TextField(affix = Palette.grey700),
    ratedColors = ThemeColors.Rated(starRated = Palette.orange),
    unratedColors = ThemeColors.Unrated(starUnrated = Palette.grey300),
)

/** The raw colours the token sets are built from. */
internal object Palette {
    // Each Long is 32-bit ARGB, with the top byte as alpha, so the leading FF makes the colour
    // fully opaque.
    val white = Color(0xFFFFFFFFL)
    val grey50 = Color(0xFFFAFAFAL)
    val grey100 = Color(0xFFF3F3F3L)
    val grey200 = Color(0xFFE8E8E8L)
    val grey300 = Color(0xFFD6D6D6L)
    val grey400 = Color(0xFFB0B0B0L)
    val grey500 = Color(0xFF8C8C8CL)
    val grey700 = Color(0xFF5C5C5CL)
    val grey900 = Color(0xFF1F1F1FL)
    val brand = Color(0xFF2E7D32L)
    val brandLight = Color(0xFF81C784L)
    val brandDark = Color(0xFF1B5E20L)
    val greenLight = Color(0xFFE8F5E9L)
    val red = Color(0xFFC62828L)
    val redLight = Color(0xFFFFEBEEL)
    val orange = Color(0xFFEF6C00L)
    val orangeLight = Color(0xFFFFF3E0L)
    val blue = Color(0xFF1565C0L)
    val blueLight = Color(0xFFE3F2FDL)
    // Alpha 0x66 is 102 out of 255, which makes this black about 40 percent opaque. It is the only
    // translucent palette entry and serves both the scrim and the header gradient.
    val scrim = Color(0x66000000L)
}
