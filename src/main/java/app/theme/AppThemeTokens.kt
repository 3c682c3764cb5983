/*
 * Defines one fixed set of app colour tokens and exposes it as an appTheme property on both the
 * Material and the Material 3 MaterialTheme objects, so composables of either library read the
 * same colours. The getters read no theme state, so every caller gets these values whatever theme
 * is active.
 */
package app.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.material.MaterialTheme as MaterialTheme2
import androidx.compose.material3.MaterialTheme as MaterialTheme3

/**
 * Surface, icon and text colours for image placeholders, headers and banners.
 */
@Immutable
class AppThemeTokens(val colors: Colors, val iconColors: IconColors, val textColors: TextColors) {
    @Immutable
    class Colors(
        val surface: Color,
        val surfaceDark: Color,
        val recipeHeaderBackground: Color,
        val imageFallbackBackground: Color,
        val bannerBackground: Color,
        val badgeBackground: Color,
    )

    @Immutable
    class IconColors(val imageFallbackTint: Color)

    @Immutable
    class TextColors(val secondary: Color)
}

private val DefaultAppTheme = AppThemeTokens(
    colors = AppThemeTokens.Colors(
        surface = Color(0xFFFFFFFFL),
        surfaceDark = Color(0xFFE8E8E8L),
        recipeHeaderBackground = Color(0xFFF3F3F3L),
        imageFallbackBackground = Color(0xFFF3F3F3L),
        bannerBackground = Color(0xFFE8F5E9L),
        badgeBackground = Color(0xFFC62828L),
    ),
    iconColors = AppThemeTokens.IconColors(imageFallbackTint = Color(0xFFB0B0B0L)),
    textColors = AppThemeTokens.TextColors(secondary = Color(0xFF5C5C5CL)),
)

/**
 * Both getters return this same instance, so a change here reaches Material and Material 3 callers
 * alike.
 */
val MaterialTheme2.appTheme: AppThemeTokens
    get() = DefaultAppTheme

val MaterialTheme3.appTheme: AppThemeTokens
    get() = DefaultAppTheme
