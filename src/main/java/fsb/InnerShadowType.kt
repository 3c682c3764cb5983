/*
 * Preset inner-shadow configurations. Each preset overrides only the ShadowParams values it sets
 * and inherits the rest.
 */
package fsb

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

enum class InnerShadowType : ShadowParams {
    INNER_SHADOW_1 {
        override val blurRadius: Dp = 2.dp
        // color is an alpha fraction, not a color: the shadow modifiers assign it to the paint's
        // alpha.
        override val color: Float = 0.16f
    },
    INNER_SHADOW_2 {
        override val blurRadius: Dp = 2.dp
        override val spread: Dp = 1.dp
        override val color: Float = 0.16f
    },
    INNER_SHADOW_SEGMENTED_BUTTON {
        override val blurRadius: Dp = 5.dp
        override val spread: Dp = 1.dp
        override val color: Float = 0.4f
        override val offsetY: Dp = 1.dp
        override val offsetX: Dp = 0.dp
    }
}
