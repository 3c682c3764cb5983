/*
 * Moves the shared color Animatable to the press color over 20 ms. It first cancels whatever fade
 * job is stored in the shared reference, so a new press interrupts a running fade-out instead of
 * competing with it on the same Animatable.
 */
package fsb

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref

internal class pulseAnimation(
    private val fadeJob: Ref.ObjectRef<Job?>,
    private val animatable: Animatable<Color, AnimationVector4D>,
    private val color: Color
) {
    suspend fun animate() {
        fadeJob.element?.cancel()
        animatable.animateTo(color, tween(20, 0, LinearEasing))
    }
}
