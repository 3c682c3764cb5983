package app.rx

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.attrs.ColorResources

/**
 * sets the default colors for the [SwipeRefreshLayout]
 */
fun SwipeRefreshLayout.setDefaultColors() {
    // Only one color resource is given, so the spinner shows a single color.
    setColorSchemeResources(
        ColorResources.d
    )
}
