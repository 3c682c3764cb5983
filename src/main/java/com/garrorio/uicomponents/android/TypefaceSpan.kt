/*
 * A span that draws and measures text in a given Typeface. Setting it in both passes keeps
 * measured widths equal to drawn widths.
 */
package com.garrorio.uicomponents.android

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class TypefaceSpan(private val typeface: Typeface) : MetricAffectingSpan() {

    override fun updateDrawState(ds: TextPaint) {
        applyTypeface(ds, typeface)
    }

    override fun updateMeasureState(paint: TextPaint) {
        applyTypeface(paint, typeface)
    }

    private fun applyTypeface(paint: Paint, typeface: Typeface) {
        paint.typeface = typeface
    }
}
