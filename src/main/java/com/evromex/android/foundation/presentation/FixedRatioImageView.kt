/*
 * Measures an image view whose height is its measured width times a ratio read from the
 * ViewSquared_ratio attribute. The ratio is read once at construction, and both shorter
 * constructors delegate to the three-argument one.
 */
package com.evromex.android.foundation.presentation

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.attrs.StyleableIds

class FixedRatioImageView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : AppCompatImageView(context, attrs, defStyleAttr) {

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Defaults to 0 when the attribute is missing, which gives a measured height of 0.
     */
    private var aspectRatio = 0f

    init {
        val attributes = context.theme.obtainStyledAttributes(attrs, StyleableIds.ViewSquared, 0, 0)
        try {
            aspectRatio = attributes.getFloat(StyleableIds.ViewSquared_ratio, 0f)
        } finally {
            attributes.recycle()
        }
    }

    private val scaledHeight: Int
        get() = (measuredWidth * aspectRatio).toInt()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height follows the width this pass measured; width 300 and ratio 0.5 give height 150.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(measuredWidth, scaledHeight)
    }
}
