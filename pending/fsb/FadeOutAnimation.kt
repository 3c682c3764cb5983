package fsb

import androidx.compose.ui.graphics.Color
import v.D_2
import v.a_2
import v.j_2

internal class fadeOut(
    private val animatable: a_2,
    private val color: Color
) {
    suspend fun animate() {
        // Keeps running unless a later press cancels it through fadeJob.
        animatable.f(color, j_2.i(300, 0, D_2.d()))
    }
}
