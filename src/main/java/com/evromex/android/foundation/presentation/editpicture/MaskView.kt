/*
 * Darkens the view except for a square cut-out of a given size and center, optionally drawn as an
 * oval, and outlines that square with four lines in both modes. setMaskCenter and
 * setUseRoundEditMask only store values that onDraw reads on the next draw pass. Lines drawn with
 * borderPaint take its strokeWidth even though its style is FILL.
 */
package com.evromex.android.foundation.presentation.editpicture

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import app.attrs.ColorResources
import app.attrs.DimenResources

class MaskView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    private var useRoundMask = false
    private var maskRect = RectF()
    private val overlayPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, ColorResources.maskOverlay)
        style = Paint.Style.FILL
    }
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, ColorResources.maskBorder)
        style = Paint.Style.FILL
        strokeWidth = resources.getDimension(DimenResources.maskBorderWidth)
    }

    private val clearXfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

    init {
        // Drawing in software gives the view an offscreen layer, so CLEAR leaves transparent
        // pixels there and views underneath show through the cut-out.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    /**
     * This builds a mask-by-mask square around centerPosition; for example, a mask of 200 at (540,
     * 800) gives left 440, top 700, right 640 and bottom 900.
     */
    fun setMaskCenter(mask: Int, centerPosition: PointF) {
        maskRect = RectF(
            centerPosition.x - mask / 2f,
            centerPosition.y - mask / 2f,
            centerPosition.x + mask / 2f,
            centerPosition.y + mask / 2f
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Clear the overlay paint from any Xfermode it might have
        overlayPaint.xfermode = null
        // Fill the canvas with the overlay color
        canvas.drawPaint(overlayPaint)

        // Switch the overlay paint to clear mode so that it erases the overlay
        overlayPaint.xfermode = clearXfermode
        // Draw a mask (circle or rectangle) that would "cut through" the overlay drawn on the canvas
        val rect = maskRect
        if (useRoundMask) {
            // The corner radii equal the full width and height, which exceed half the sides, so
            // the rectangle is drawn as an oval, and as a circle for the square mask.
            canvas.drawRoundRect(rect, rect.width(), rect.height(), overlayPaint)
        } else {
            canvas.drawRect(rect, overlayPaint)
        }

        // Draw the rectangle border
        canvas.drawLine(rect.left, rect.top, rect.right, rect.top, borderPaint)
        canvas.drawLine(rect.left, rect.bottom, rect.right, rect.bottom, borderPaint)
        canvas.drawLine(rect.left, rect.top, rect.left, rect.bottom, borderPaint)
        canvas.drawLine(rect.right, rect.top, rect.right, rect.bottom, borderPaint)
    }

    fun setUseRoundEditMask(useRoundEditMask: Boolean?) {
        // A null argument keeps the current setting, which starts as false.
        useRoundEditMask?.let {
            this.useRoundMask = it
        }
    }
}
