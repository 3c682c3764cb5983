/*
 * Shows the view only when a color is given, then tints its existing GradientDrawable background
 * with that color.
 */
package app.rx

import android.graphics.drawable.GradientDrawable
import android.view.View
import com.garrorio.uicomponents.android.setVisible

fun View.applyBackgroundColor(color: Int?) {
    setVisible(color != null)
    color?.let { value ->
        (background as GradientDrawable).let { gradient ->
            gradient.setColor(value)
            background = gradient
        }
    }
}
