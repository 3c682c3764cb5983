package planner.refresh.animation

import android.view.MotionEvent

/** Receives the touches of a PlannerRefreshLayout; each handler overrides the events it uses. */
interface GestureHandler {
    fun onDown(event: MotionEvent): Boolean = false

    fun dispatchTouchEvent(event: MotionEvent): Boolean = false

    fun onInterceptTouchEvent(event: MotionEvent): Boolean = false

    fun onTouchStart(event: MotionEvent) = Unit

    /** The touch ended; forward is true when the gesture was cancelled rather than released. */
    fun onUp(event: MotionEvent, forward: Boolean) = Unit

    fun onTouchEnd(event: MotionEvent, isLongPressRunning: Boolean) = Unit

    fun onSingleTapUp(event: MotionEvent): Boolean = false

    fun onShowPress(event: MotionEvent) = Unit

    fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float) = Unit

    fun onSlide(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float, orgX: Float, orgY: Float) = Unit

    fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float) = Unit

    fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float, distanceX: Float, distanceY: Float) =
        onFling(e1, e2, velocityX, velocityY)
}
