/*
 * Treats taps on the right-hand drawable of an EditText as clicks and leaves the rest of the field
 * to normal touch handling.
 */
package app.rx

import android.view.MotionEvent
import android.view.View
import android.widget.EditText

fun EditText.onRightDrawableClicked(onClicked: (EditText) -> Unit) {
    setOnTouchListener(fun(v: View, event: MotionEvent): Boolean {
        if (v is EditText) {
            // totalPaddingRight covers the drawable and its padding. Consuming the down event in
            // that area keeps the field from reacting and lets the up event fire the callback.
            if (event.x >= v.width - v.totalPaddingRight) {
                if (event.action == MotionEvent.ACTION_UP) {
                    onClicked.invoke(this)
                }
                return true
            }
        }
        return false
    })
}
