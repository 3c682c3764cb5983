package planner.refresh.animation

import android.view.MotionEvent
import com.evromex.android.planner.presentation.calendar.refresh.PlannerRefreshLayout

/**
 * Forwards every gesture of the [PlannerRefreshLayout] to another [GestureHandler] and records,
 * at the start of a touch, whether the target view is at its top or bottom edge.
 *
 * @param refreshLayout The layout instance whose scroll events this listener observes.
 * @param gestureDelegate The handler every gesture is forwarded to.
 */
class RefreshGestureListener(
    private val refreshLayout: PlannerRefreshLayout,
    private val gestureDelegate: GestureHandler
) : GestureHandler {

    private var scrollOffset = 0f
    private var resetFrames = 0
    private var canScrollUp = false
    private var canScrollDown = false
    private var releasePending = false


    override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float, distanceX: Float, distanceY: Float) {
        gestureDelegate.onFling(e1, e2, velocityX, velocityY, distanceX, distanceY)
    }

    override fun onDown(event: MotionEvent): Boolean {
        return gestureDelegate.onDown(event)
    }

    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float) {
        gestureDelegate.onScroll(e1, e2, distanceX, distanceY)
        // Total vertical travel since the down event, not the distance of this step.
        val scrollDelta = (e2.y - e1.y).toInt()
        // The delegate has already seen the event, so these early returns only skip resetting the
        // local state.
        if (scrollDelta < -refreshLayout.touchSlop && canScrollDown) return
        if (scrollDelta > refreshLayout.touchSlop && canScrollUp) return
        scrollOffset = 0f
        // Any scroll not stopped above restarts these counters.
        resetFrames = 60
    }

    override fun onTouchEnd(event: MotionEvent, isLongPressRunning: Boolean) {
        // The delegate sees true only when releasePending was set during this touch. The flag is
        // cleared after every touch end.
        gestureDelegate.onTouchEnd(event, releasePending && isLongPressRunning)
        releasePending = false
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        return gestureDelegate.dispatchTouchEvent(event)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return gestureDelegate.onInterceptTouchEvent(event)
    }

    override fun onTouchStart(event: MotionEvent) {
        gestureDelegate.onTouchStart(event)
        val checker = EdgeChecker
        // Edge state is sampled once per touch. canScrollUp holds isAtTop and canScrollDown holds
        // isAtBottom, as read by onScroll.
        canScrollUp = checker.isAtTop(refreshLayout.targetView)
        canScrollDown = checker.isAtBottom(refreshLayout.targetView)
    }

    companion object
}
