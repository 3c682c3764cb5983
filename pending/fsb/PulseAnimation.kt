package fsb

import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref
import v.D_2
import v.a_2
import v.j_2

internal class pulseAnimation(
    private val fadeJob: Ref.ObjectRef<Job?>,
    private val animatable: a_2,
    private val color: Color
) {
    suspend fun animate() {
        // Stops a running fade before animating toward the press color.
        fadeJob.element?.cancel()
        animatable.f(color, j_2.i(20, 0, D_2.d()))
    }
}
