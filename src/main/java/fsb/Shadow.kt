/*
 * Modifiers that draw drop and inner shadows from ShadowParams values. Both build the shape's
 * outline at the component size grown by the spread. Both set the paint alpha from the params'
 * color fraction and blur when the radius is positive. dropShadow paints that outline behind the
 * content, shifted by the offsets. innerShadow draws the content first, then fills the outline in
 * an offscreen layer and erases a shifted, blurred copy with DST_OUT, leaving only the uncovered
 * edge.
 */
package fsb

import android.graphics.BlurMaskFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.DrawScope
import colors.fsbColors

// Draw area size grown by the shadow's spread on both axes
private fun shadowOffsetPx(drawScope: DrawScope, params: ShadowParams): Size {
    // The growth is added only to width and height, so the outline stays anchored at the top-left.
    // For example, 100x40 px with a 1dp spread at density 2 gives 102x42.
    return Size(
        width = drawScope.size.width + with(drawScope) { params.spread.toPx() },
        height = drawScope.size.height + with(drawScope) { params.spread.toPx() }
    )
}

@Composable
fun Modifier.dropShadow(
    shape: Shape = RectangleShape,
    shadowValues: ShadowParams,
    color: Color = MaterialTheme.fsbColors.shadow.color
): Modifier = drawBehind {
    val offset = shadowOffsetPx(drawScope = this, params = shadowValues)
    val outline = shape.createOutline(
        size = offset,
        layoutDirection = layoutDirection,
        density = this
    )

    val paint = Paint()
    paint.color = color
    // alpha is set after color, so it replaces the color's own alpha, for example 0.16 for
    // INNER_SHADOW_1.
    paint.alpha = shadowValues.color.toFloat()
    // BlurMaskFilter requires a radius above zero, so a zero radius skips the blur and draws a
    // sharp shadow.
    if (shadowValues.blurRadius.toPx() > 0f) {
        paint.asFrameworkPaint().apply {
            maskFilter = BlurMaskFilter(shadowValues.blurRadius.toPx(), BlurMaskFilter.Blur.NORMAL)
        }
    }
    // save and restore keep the translate from affecting anything drawn later in this scope.
    drawContext.canvas.save()
    with(drawContext.canvas) {
        translate(shadowValues.offsetX.toPx(), shadowValues.offsetY.toPx())
        drawOutline(outline, paint)
    }
    drawContext.canvas.restore()
}

@Composable
fun Modifier.innerShadow(
    shape: Shape = RectangleShape,
    shadowValues: InnerShadowType,
    color: Color = MaterialTheme.fsbColors.shadow.color
): Modifier = drawWithContent {
    val offset = shadowOffsetPx(drawScope = this, params = shadowValues)
    val outline = shape.createOutline(
        size = offset,
        layoutDirection = layoutDirection,
        density = this
    )

    val paint = Paint()
    paint.color = color
    paint.alpha = shadowValues.color.toFloat()
    // The shadow layer is drawn after the content, so the shading lies on top of it.
    drawContent()

    drawContext.canvas.run {
        // DST_OUT below erases only within this layer, never the content; restore then composites
        // the layer back.
        saveLayer(size.toRect(), paint)
        drawOutline(outline, paint)
        // Cut the shifted, blurred outline out of the layer so only the inner edge stays shaded
        paint.asFrameworkPaint().apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
            if (shadowValues.blurRadius.toPx() > 0f) {
                maskFilter = BlurMaskFilter(shadowValues.blurRadius.toPx(), BlurMaskFilter.Blur.NORMAL)
            }
        }
        // Setting color resets alpha to opaque, so the erase removes the layer fully wherever the
        // shifted outline covers it.
        paint.color = Color.Black
        // This translate comes after saveLayer, so the restore below undoes it as well.
        translate(shadowValues.offsetX.toPx(), shadowValues.offsetY.toPx())
        drawOutline(outline, paint)
        restore()
    }
}
