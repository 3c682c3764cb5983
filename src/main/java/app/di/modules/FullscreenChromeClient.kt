/*
 * Shows a WebView's custom view, such as fullscreen video, by adding it over the activity's decor
 * view and hiding the system bars and action bar, and onHideCustomView undoes this. customView and
 * customViewCallback are shared state set on show and cleared on hide. The decor view must be a
 * FrameLayout, or the cast throws.
 */
package app.di.modules

import android.view.View
import android.webkit.WebChromeClient
import android.widget.FrameLayout
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.WindowInsetsCompat
import app.presenter.base.MvpActivity

class FullscreenChromeClient (
    private val activity: MvpActivity
) : WebChromeClient() {

    private var customView: View? = null
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        // A second show request while a view is up closes the current view instead of showing the
        // new one.
        if (customView != null) {
            onHideCustomView()
            return
        }
        customView = view
        customViewCallback = callback
        (activity.window.decorView as FrameLayout).addView(
            customView,
            -1,
            -1
        )
        customView?.let {
            setFullscreen(true)
        }
    }

    override fun onHideCustomView() {
        customView?.let {
            setFullscreen(false)
        }
        (activity.window.decorView as FrameLayout).removeView(customView)
        customView = null
        // WebView is told the view is gone only after it is removed; clearing the callback keeps a
        // later hide from calling it twice.
        customViewCallback?.onCustomViewHidden()
        customViewCallback = null
    }

    private fun setFullscreen(value: Boolean) {
        activity.window.also {window ->
            if (value) {
                WindowInsetsControllerCompat(window, window.decorView).also { controller ->
                    controller.hide(WindowInsetsCompat.Type.systemBars())
                    // Bars swiped into view appear briefly and hide again by themselves.
                    controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                }
                activity.supportActionBar?.hide()
            } else {
                WindowInsetsControllerCompat(window, window.decorView).show(WindowInsetsCompat.Type.systemBars())
                activity.supportActionBar?.show()
            }
        }
    }
}
