package app.rx

import android.graphics.Rect
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** Runs [block] with each window insets [view] receives, passing the insets on unchanged. */
fun doOnApplyWindowInsets(view: View, block: (WindowInsetsCompat) -> Unit) {
    ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
        block(insets)
        insets
    }
}

/** Whether any part of [view] is on screen (its global visible rect is not empty). */
fun intersectsVisibleRect(view: View): Boolean = view.isShown && view.getGlobalVisibleRect(Rect())
