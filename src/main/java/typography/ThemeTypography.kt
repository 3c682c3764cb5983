/*
 * Defines the theme's set of text styles, builds their default values and carries the current set
 * through a static composition local. Screens read the set as MaterialTheme.typographyTokens on
 * either Material library, or slot by slot through TypographyTokens. All these routes resolve to
 * LocalTypographyProvider's local, which falls back to DefaultTypography when nothing is provided.
 * The style() helper is internal because AppTypography and the banner style use it too.
 */
package typography

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.compose.material.MaterialTheme as MaterialTheme2
import androidx.compose.material3.MaterialTheme as MaterialTheme3

/**
 * The text styles of the design system: the Material type scale plus the named styles screens
 * use. AppTheme provides one set through [LocalTypographyProvider]; screens read it with
 * `MaterialTheme.typographyTokens`.
 */
@Immutable
class ThemeTypography(
    val displayLarge: TextStyle,
    val displayMedium: TextStyle,
    val displaySmall: TextStyle,
    val headlineLarge: TextStyle,
    val headlineMedium: TextStyle,
    val headlineSmall: TextStyle,
    val titleLarge: TextStyle,
    val titleMedium: TextStyle,
    val titleSmall: TextStyle,
    val bodyLarge: TextStyle,
    val bodyMedium: TextStyle,
    val bodySmall: TextStyle,
    val labelLarge: TextStyle,
    val labelMedium: TextStyle,
    val labelSmall: TextStyle,
    val displaySubhead: TextStyle,
    val headline: TextStyle,
    val subline: TextStyle,
    val title: TextStyle,
    val body: TextStyle,
    val caption: TextStyle,
    val titleStyle: TextStyle,
    val bodyStyle: TextStyle,
    val textFieldAffix: TextStyle,
    val contentPrimaryBold: TextStyle,
    val contentSecondaryMedium: TextStyle,
)

/**
 * Sizes are whole sp. For example, style(14, 20) gives 14 sp text on a 20 sp line at Normal
 * weight. letterSpacing is Unspecified, so a merge takes the spacing from the other style.
 */
internal fun style(size: Int, lineHeight: Int, weight: FontWeight = FontWeight.Normal): TextStyle =
    TextStyle(fontSize = size.sp, lineHeight = lineHeight.sp, fontWeight = weight, letterSpacing = TextUnit.Unspecified)

/**
 * Some named slots repeat type-scale values: headline matches headlineSmall (24/32 Bold), body and
 * bodyStyle match bodyLarge (16/24), and caption matches bodySmall (12/16). They are separate
 * styles, so changing one leaves its twin unchanged.
 */
internal val DefaultTypography = ThemeTypography(
    displayLarge = style(57, 64),
    displayMedium = style(45, 52),
    displaySmall = style(36, 44),
    headlineLarge = style(32, 40, FontWeight.Bold),
    headlineMedium = style(28, 36, FontWeight.Bold),
    headlineSmall = style(24, 32, FontWeight.Bold),
    titleLarge = style(22, 28, FontWeight.SemiBold),
    titleMedium = style(16, 24, FontWeight.SemiBold),
    titleSmall = style(14, 20, FontWeight.SemiBold),
    bodyLarge = style(16, 24),
    bodyMedium = style(14, 20),
    bodySmall = style(12, 16),
    labelLarge = style(14, 20, FontWeight.Medium),
    labelMedium = style(12, 16, FontWeight.Medium),
    labelSmall = style(11, 16, FontWeight.Medium),
    displaySubhead = style(18, 24, FontWeight.SemiBold),
    headline = style(24, 32, FontWeight.Bold),
    subline = style(16, 24),
    title = style(20, 28, FontWeight.SemiBold),
    body = style(16, 24),
    caption = style(12, 16),
    titleStyle = style(20, 28, FontWeight.SemiBold),
    bodyStyle = style(16, 24),
    textFieldAffix = style(16, 24),
    contentPrimaryBold = style(16, 24, FontWeight.Bold),
    contentSecondaryMedium = style(14, 20, FontWeight.Medium),
)

/**
 * Carries the current [ThemeTypography]; AppTheme provides it, and its default is the standard set.
 */
object LocalTypographyProvider {
    // Because the local is static, providing a new value recomposes the whole subtree under the
    // provider, not only its readers. Reads with no provider above them get DefaultTypography.
    private val local = staticCompositionLocalOf { DefaultTypography }

    // Returns the providable local so that a theme can supply its own set with
    // CompositionLocalProvider.
    fun compositionLocal(): ProvidableCompositionLocal<ThemeTypography> = local

    // Returns the same instance that the local falls back to.
    fun defaultValue(): ThemeTypography = DefaultTypography
}

val MaterialTheme2.typographyTokens: ThemeTypography
    @Composable @ReadOnlyComposable get() = LocalTypographyProvider.compositionLocal().current

/**
 * Reads the same local as the Material getter, so Material and Material 3 screens see one set.
 */
val MaterialTheme3.typographyTokens: ThemeTypography
    @Composable @ReadOnlyComposable get() = LocalTypographyProvider.compositionLocal().current

/**
 * The current styles read as Material type-scale slots.
 */
object TypographyTokens {
    /**
     * Every slot function below reads through this getter, so each returns the style provided
     * where it is called.
     */
    private val current: ThemeTypography
        @Composable @ReadOnlyComposable get() = LocalTypographyProvider.compositionLocal().current

    /**
     * Only the fifteen Material type-scale slots are offered here. Named styles such as headline
     * or caption are read through typographyTokens.
     */
    @Composable @ReadOnlyComposable fun displayLarge() = current.displayLarge
    @Composable @ReadOnlyComposable fun displayMedium() = current.displayMedium
    @Composable @ReadOnlyComposable fun displaySmall() = current.displaySmall
    @Composable @ReadOnlyComposable fun headlineLarge() = current.headlineLarge
    @Composable @ReadOnlyComposable fun headlineMedium() = current.headlineMedium
    @Composable @ReadOnlyComposable fun headlineSmall() = current.headlineSmall
    @Composable @ReadOnlyComposable fun titleLarge() = current.titleLarge
    @Composable @ReadOnlyComposable fun titleMedium() = current.titleMedium
    @Composable @ReadOnlyComposable fun titleSmall() = current.titleSmall
    @Composable @ReadOnlyComposable fun bodyLarge() = current.bodyLarge
    @Composable @ReadOnlyComposable fun bodyMedium() = current.bodyMedium
    @Composable @ReadOnlyComposable fun bodySmall() = current.bodySmall
    @Composable @ReadOnlyComposable fun labelLarge() = current.labelLarge
    @Composable @ReadOnlyComposable fun labelMedium() = current.labelMedium
    @Composable @ReadOnlyComposable fun labelSmall() = current.labelSmall
}
