/*
 * AppTheme provides the app's default colour and typography composition locals, then applies a
 * Material 3 theme. Its light colour scheme and typography are filled from ColorTokens and
 * TypographyTokens. Content rendered inside therefore sees both the custom locals and the
 * MaterialTheme values.
 */
package theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import colors.ColorTokens
import colors.LocalThemeColors
import typography.LocalTypographyProvider
import typography.TypographyTokens

/**
 * Wrap the screen content in AppTheme so that both the custom theme locals and the Material colour
 * and type values are available while it composes.
 */
@Composable
fun AppTheme(
    content: @Composable () -> Unit
) {
    // The provider encloses the MaterialTheme call. Any composition-local reads made by the token
    // calls in its arguments, or anywhere in content, resolve LocalThemeColors and
    // LocalTypographyProvider to these default values.
    CompositionLocalProvider(
        LocalThemeColors.compositionLocal() provides LocalThemeColors.defaultValue(),
        LocalTypographyProvider.compositionLocal() provides LocalTypographyProvider.defaultValue()
    ) {
        // Many roles share one token. Primary, primaryContainer, secondary, secondaryContainer's
        // neighbours secondary and tertiary use primary, and their on-colours use onPrimary. Error
        // and errorContainer both use error, outline and outlineVariant both use outline, and
        // background, surface and surfaceBright all use background. SurfaceDim reuses
        // surfaceContainerHighest and surfaceContainerLowest reuses surfaceVariant, so changing
        // one token recolours several roles. Only lightColorScheme is built here, and typography
        // sets all fifteen Material 3 styles from tokens of the same name.
        MaterialTheme(
            colorScheme = lightColorScheme(
                primary = ColorTokens.primary(),
                onPrimary = ColorTokens.onPrimary(),
                primaryContainer = ColorTokens.primary(),
                onPrimaryContainer = ColorTokens.onPrimary(),
                inversePrimary = ColorTokens.inversePrimary(),
                secondary = ColorTokens.primary(),
                onSecondary = ColorTokens.onPrimary(),
                secondaryContainer = ColorTokens.secondaryContainer(),
                onSecondaryContainer = ColorTokens.onSurface(),
                tertiary = ColorTokens.primary(),
                onTertiary = ColorTokens.onPrimary(),
                tertiaryContainer = ColorTokens.inversePrimary(),
                onTertiaryContainer = ColorTokens.onSurface(),
                background = ColorTokens.background(),
                onBackground = ColorTokens.onSurface(),
                surface = ColorTokens.background(),
                onSurface = ColorTokens.onSurface(),
                surfaceVariant = ColorTokens.surfaceVariant(),
                onSurfaceVariant = ColorTokens.onSurfaceVariant(),
                inverseSurface = ColorTokens.inverseSurface(),
                inverseOnSurface = ColorTokens.onPrimary(),
                error = ColorTokens.error(),
                onError = ColorTokens.onPrimary(),
                errorContainer = ColorTokens.error(),
                onErrorContainer = ColorTokens.onPrimary(),
                outline = ColorTokens.outline(),
                outlineVariant = ColorTokens.outline(),
                scrim = ColorTokens.scrim(),
                surfaceBright = ColorTokens.background(),
                surfaceDim = ColorTokens.surfaceContainerHighest(),
                surfaceContainer = ColorTokens.surfaceContainer(),
                surfaceContainerHigh = ColorTokens.surfaceContainerHigh(),
                surfaceContainerHighest = ColorTokens.surfaceContainerHighest(),
                surfaceContainerLow = ColorTokens.surfaceContainerLow(),
                surfaceContainerLowest = ColorTokens.surfaceVariant()
            ),
            typography = Typography(
                displayLarge = TypographyTokens.displayLarge(),
                displayMedium = TypographyTokens.displayMedium(),
                displaySmall = TypographyTokens.displaySmall(),

                headlineLarge = TypographyTokens.headlineLarge(),
                headlineMedium = TypographyTokens.headlineMedium(),
                headlineSmall = TypographyTokens.headlineSmall(),

                titleLarge = TypographyTokens.titleLarge(),
                titleMedium = TypographyTokens.titleMedium(),
                titleSmall = TypographyTokens.titleSmall(),

                bodyLarge = TypographyTokens.bodyLarge(),
                bodyMedium = TypographyTokens.bodyMedium(),
                bodySmall = TypographyTokens.bodySmall(),

                labelLarge = TypographyTokens.labelLarge(),
                labelMedium = TypographyTokens.labelMedium(),
                labelSmall = TypographyTokens.labelSmall()
            ),
            content = content
        )
    }
}
