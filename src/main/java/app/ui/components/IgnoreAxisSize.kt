package app.ui.components

import androidx.compose.runtime.Composable
import app.ui.composable.RestrictFontScaling

/**
 * Lays out [content] at a font scale of at most [heightMultiplier], so large system font sizes
 * grow its height by no more than that factor.
 */
@Composable
fun IgnoreAxisSize(heightMultiplier: Float, content: @Composable () -> Unit) {
    RestrictFontScaling(fontScale = heightMultiplier, content = content)
}
