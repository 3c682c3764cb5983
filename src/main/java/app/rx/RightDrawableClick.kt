package app.rx

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.widget.TextView

/** Calls [onClick] when a touch ends on the field's end drawable (the clear icon). */
@SuppressLint("ClickableViewAccessibility")
fun TextView.setOnRightDrawableClickListener(onClick: () -> Unit) {
    setOnTouchListener { view, event ->
        val end = compoundDrawablesRelative[2]
        val onEnd = end != null && event.action == MotionEvent.ACTION_UP && event.x >= view.width - view.paddingEnd - end.bounds.width()
        if (onEnd) onClick()
        onEnd
    }
}
