/*
 * Moves the shared color Animatable to the given color over 300 ms with linear easing.
 * StateCollector launches it as the fade once the last press has ended.
 */
package fsb

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.ui.graphics.Color

internal class fadeOut(
    private val animatable: Animatable<Color, AnimationVector4D>,
    private val color: Color
) {
    suspend fun animate() {
        animatable.animateTo(color, tween(300, 0, LinearEasing))
    }
}
