package com.garrorio.uicomponents.android

import android.content.res.Resources
import android.view.View
import android.view.Window
import androidx.core.view.WindowCompat
import kotlin.math.roundToInt

/**
 * View helpers for callers that take the view as an argument (Java style).
 */
object ViewUtils {

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) = view.setVisible(visible)

    @JvmStatic
    fun setViewVisible(view: View, visible: Boolean) = view.setVisible(visible)

    @JvmStatic
    fun updateVisibility(view: View, visible: Boolean) = view.setVisible(visible)

    @JvmStatic
    fun isVisible(view: View): Boolean = view.visibility == View.VISIBLE

    /**
     * Converts density-independent pixels to whole screen pixels with the system density.
     */
    @JvmStatic
    fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

    /**
     * True when the status bar draws dark icons, that is when it sits on a light background.
     */
    @JvmStatic
    fun isLightStatusBar(window: Window): Boolean =
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars

    /**
     * Colours the status bar and picks dark icons for a light bar, light icons otherwise.
     */
    @JvmStatic
    fun setStatusBar(window: Window, isLight: Boolean, color: Int) {
        window.statusBarColor = color
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = isLight
    }
}
