/*
 * Provides theme colour tokens through a static composition local whose default is the light set.
 * The tokens are read through extension properties on both Material themes, and through
 * ColorTokens functions for single scheme slots. Reads happen at composition time. Every getter is
 * therefore @Composable and @ReadOnlyComposable, which lets composables call them without creating
 * groups.
 */
package colors

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.material.MaterialTheme as MaterialTheme2
import androidx.compose.material3.MaterialTheme as MaterialTheme3

/**
 * Carries the current [ThemeColors]; AppTheme provides it, and its default is the light set.
 */
object LocalThemeColors {
    /**
     * A static local: providing a new value recomposes everything below the provider, not only the
     * readers.
     */
    private val local = staticCompositionLocalOf { LightThemeColors }

    fun compositionLocal(): ProvidableCompositionLocal<ThemeColors> = local

    /**
     * Not composable, so it can be read outside composition. It always returns the light set,
     * whatever a provider currently supplies.
     */
    fun defaultValue(): ThemeColors = LightThemeColors
}

val MaterialTheme2.colorTokens: ThemeColors
    @Composable @ReadOnlyComposable get() = LocalThemeColors.compositionLocal().current

val MaterialTheme3.colorTokens: ThemeColors
    @Composable @ReadOnlyComposable get() = LocalThemeColors.compositionLocal().current

/**
 * The current token set read as Material colour-scheme slots.
 */
object ColorTokens {
    /**
     * Read anew on each call, so each function below gives the scheme of the nearest provider, or
     * the light set if there is none.
     */
    private val scheme: ThemeColors.Scheme
        @Composable @ReadOnlyComposable get() = LocalThemeColors.compositionLocal().current.scheme

    @Composable @ReadOnlyComposable fun primary(): Color = scheme.primary
    @Composable @ReadOnlyComposable fun onPrimary(): Color = scheme.onPrimary
    @Composable @ReadOnlyComposable fun inversePrimary(): Color = scheme.inversePrimary
    @Composable @ReadOnlyComposable fun secondaryContainer(): Color = scheme.secondaryContainer
    @Composable @ReadOnlyComposable fun onSurface(): Color = scheme.onSurface
    @Composable @ReadOnlyComposable fun background(): Color = scheme.background
    @Composable @ReadOnlyComposable fun surfaceVariant(): Color = scheme.surfaceVariant
    @Composable @ReadOnlyComposable fun onSurfaceVariant(): Color = scheme.onSurfaceVariant
    @Composable @ReadOnlyComposable fun inverseSurface(): Color = scheme.inverseSurface
    @Composable @ReadOnlyComposable fun error(): Color = scheme.error
    @Composable @ReadOnlyComposable fun outline(): Color = scheme.outline
    @Composable @ReadOnlyComposable fun scrim(): Color = scheme.scrim
    @Composable @ReadOnlyComposable fun surfaceContainerLow(): Color = scheme.surfaceContainerLow
    @Composable @ReadOnlyComposable fun surfaceContainer(): Color = scheme.surfaceContainer
    @Composable @ReadOnlyComposable fun surfaceContainerHigh(): Color = scheme.surfaceContainerHigh
    @Composable @ReadOnlyComposable fun surfaceContainerHighest(): Color = scheme.surfaceContainerHighest
}
