package fsb

import androidx.compose.ui.unit.dp

/**
 * Each constant overrides only the getters it sets, so the rest must have defaults in
 * ShadowParams. Values are plain dp numbers, not pixels: 8.dp.value is 8f.
 */
enum class ShadowLevel : ShadowParams {
    DROP_SHADOW_1 {
        private val offsetY = 2.dp.value
        private val alpha = .1f
        override fun getOffsetY() = offsetY
        override fun getAlpha() = alpha
    },
    DROP_SHADOW_2 {
        private val offsetY = 2.dp.value
        private val radius = 1.dp.value
        private val alpha = .1f
        override fun getOffsetY() = offsetY
        override fun getRadius() = radius
        override fun getAlpha() = alpha
    },
    DROP_SHADOW_3 {
        // From here on offsetY is twice offsetX, and both double per level: 4/8, 8/16, 16/32,
        // 32/64.
        private val offsetX = 4.dp.value
        private val offsetY = 8.dp.value
        private val alpha = .05f
        override fun getOffsetX() = offsetX
        override fun getOffsetY() = offsetY
        override fun getAlpha() = alpha
    },
    DROP_SHADOW_4 {
        private val offsetX = 8.dp.value
        private val offsetY = 16.dp.value
        private val alpha = .05f
        override fun getOffsetX() = offsetX
        override fun getOffsetY() = offsetY
        override fun getAlpha() = alpha
    },
    DROP_SHADOW_5 {
        private val offsetX = 16.dp.value
        private val offsetY = 32.dp.value
        private val alpha = .05f
        override fun getOffsetX() = offsetX
        override fun getOffsetY() = offsetY
        override fun getAlpha() = alpha
    },
    DROP_SHADOW_6 {
        private val offsetX = 32.dp.value
        private val offsetY = 64.dp.value
        private val alpha = .2f
        override fun getOffsetX() = offsetX
        override fun getOffsetY() = offsetY
        override fun getAlpha() = alpha
    },
}
