/*
 * Makes the window's status bar transparent and switches off light status-bar appearance, so its
 * icons are drawn light.
 */
package planner

import android.graphics.Color
import android.view.Window
import androidx.core.view.WindowInsetsControllerCompat

internal fun Window.makeStatusBarTransparent() {
    WindowInsetsControllerCompat(
        this,
        this.decorView
    ).setAppearanceLightStatusBars(
        false
    )
    this.statusBarColor =
        Color.TRANSPARENT
}
