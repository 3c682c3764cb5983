package fsb

import androidx.compose.ui.unit.dp

/**
 * Each constant overrides only the getters it sets, so the rest must have defaults in
 * ShadowParams. Values are in dp; color is the alpha fraction.
 */
enum class ShadowLevel : ShadowParams {
    DROP_SHADOW_1 {
        override val offsetY = 2.dp
        override val color = .1f
    },
    DROP_SHADOW_2 {
        override val offsetY = 2.dp
        override val blurRadius = 1.dp
        override val color = .1f
    },
    DROP_SHADOW_3 {
        // From here on offsetY is twice offsetX, and both double per level: 4/8, 8/16, 16/32,
        // 32/64.
        override val offsetX = 4.dp
        override val offsetY = 8.dp
        override val color = .05f
    },
    DROP_SHADOW_4 {
        override val offsetX = 8.dp
        override val offsetY = 16.dp
        override val color = .05f
    },
    DROP_SHADOW_5 {
        override val offsetX = 16.dp
        override val offsetY = 32.dp
        override val color = .05f
    },
    DROP_SHADOW_6 {
        override val offsetX = 32.dp
        override val offsetY = 64.dp
        override val color = .2f
    },
}
