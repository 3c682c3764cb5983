package app.rating.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * Clip shape that shows only the left fraction of the bounds, with the left edge shifted by
 * curve(fraction, tilt).
 */
internal class FillStarShape(
    private val fraction: Float, // factor counting how much star should be colored
    private val tilt: Float, // factor deciding in which direction point of increase beyond barier will be
) : Shape {

    // Goes linearly from t at f = 0 to 0 at f = 0.5, then on to -t at f = 1.
    private fun curve(f: Float, t: Float): Float {
        return if (f <= 0.5f) t * (1 - f * 2) else -t * ((f - 0.5f) * 2)
    }

    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        // With fraction 0.25 and tilt 8, x = 8 * (1 - 0.5) = 4 and the width is a quarter of the
        // size; at fraction 1, x = -8.
        val rect = Rect(
            offset = Offset(
                x = curve(fraction, tilt),
                y = 0f,
            ),
            size = Size(
                width = size.width * fraction,
                height = size.height
            )
        )
        return Outline.Rectangle(rect)
    }
}
