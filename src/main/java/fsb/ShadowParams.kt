package fsb

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Values of a shadow; color is the alpha fraction laid over the theme shadow color. What an entry
 * does not set stays at these defaults.
 */
interface ShadowParams {
    val blurRadius: Dp get() = 0.dp
    val spread: Dp get() = 0.dp
    val color: Float get() = 0f
    val offsetX: Dp get() = 0.dp
    val offsetY: Dp get() = 0.dp
}
