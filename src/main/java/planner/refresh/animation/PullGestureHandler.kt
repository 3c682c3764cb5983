/*
 * Turns horizontal drags on a PlannerRefreshLayout into header and footer pulls and forwards other
 * touches to its superDispatchTouchEvent. A MOVE that goes further sideways than vertically and
 * beyond touchSlop starts a header drag when moving right at the list's start, or a footer drag
 * when moving left at its end, as EdgeChecker reports. While dragging, the distance from the drag
 * start is clamped and passed to animProcessor. UP or CANCEL only sets a pending flag; onUp later
 * triggers the matching release unless told the gesture was forwarded.
 */
package planner.refresh.animation

import android.view.MotionEvent
import android.view.ViewConfiguration
import com.evromex.android.planner.presentation.calendar.refresh.PlannerRefreshLayout
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

internal class PullGestureHandler(private val refreshLayout: PlannerRefreshLayout) : GestureHandler {

    /**
     * Start point for distances: set on DOWN and reset when a drag starts, so later MOVE distances
     * are measured from where the drag began.
     */
    private var lastX = 0f
    private var lastY = 0f
    private var dragging = false
    /**
     * Set on UP or CANCEL of a drag, then consumed and cleared by onUp.
     */
    private var headReleasePending = false
    private var footReleasePending = false
    /**
     * Limits the synthetic DOWN from resendDownEvent to once per gesture; cleared on the next real
     * DOWN.
     */
    private var cancelSent = false
    private var lastEvent: MotionEvent? = null

    /**
     * Sends a [MotionEvent.ACTION_CANCEL] event built from the last move event,
     * timed after the long press timeout.
     */
    private fun sendLongPressCancel() {
        val lastEvent = lastEvent ?: return
        val downTime = lastEvent.downTime
        val eventTime = lastEvent.eventTime
        val motionEvent =
            MotionEvent.obtain(
                downTime,
                eventTime + ViewConfiguration.getLongPressTimeout(),
                MotionEvent.ACTION_CANCEL,
                lastEvent.x,
                lastEvent.y,
                lastEvent.metaState,
            )
        // Dispatched when a drag starts, so the children see their gesture end before the header
        // or footer takes over.
        refreshLayout.superDispatchTouchEvent(motionEvent)
        motionEvent.recycle()
    }

    /**
     * Sends a [MotionEvent.ACTION_DOWN] event built from the last move event.
     */
    private fun resendDownEvent() {
        // Non-null here, since this is only called while handling a MOVE after lastEvent was
        // assigned.
        val lastEvent = lastEvent!!
        val downTime = lastEvent.downTime
        val eventTime = lastEvent.eventTime
        val obtain =
            MotionEvent.obtain(
                downTime,
                eventTime,
                MotionEvent.ACTION_DOWN,
                lastEvent.x,
                lastEvent.y,
                lastEvent.metaState,
            )
        refreshLayout.superDispatchTouchEvent(obtain)
        obtain.recycle()
    }

    override fun onDown(event: MotionEvent): Boolean = false

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                cancelSent = false
                dragging = false
                lastX = event.x
                lastY = event.y
                // The finish flags are cleared only when nothing is running, so a refresh or
                // load-more in progress keeps its flag.
                if (!refreshLayout.isRefreshing()) {
                    refreshLayout.prepareFinishRefresh = false
                }
                if (!refreshLayout.isLoadingMore()) {
                    refreshLayout.prepareFinishLoadMore = false
                }
                // return to super view event here
                refreshLayout.superDispatchTouchEvent(event)
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                lastEvent = event
                var distanceX = event.x - lastX
                val distanceY = event.y - lastY
                // Example with touchSlop 8: a move of (+12, 5) passes and may start a drag, while
                // (+12, 15) or (+6, 0) does not.
                if (!dragging && abs(distanceY) <= abs(distanceX) && abs(distanceX) > refreshLayout.touchSlop) {
                    // start dragging once the list can't scroll further in that direction
                    if (distanceX > 0 && EdgeChecker.isAtTop(refreshLayout.targetView)) {
                        refreshLayout.startHeaderDrag()
                        lastX = event.x
                        lastY = event.y
                        sendLongPressCancel()
                        dragging = true
                        return true
                    } else if (distanceX < 0 && EdgeChecker.isAtBottom(refreshLayout.targetView)) {
                        refreshLayout.startFooterDrag()
                        lastX = event.x
                        lastY = event.y
                        dragging = true
                        sendLongPressCancel()
                        return true
                    }
                }
                if (dragging) {
                    // With the header or footer already opened, moves go to the children untouched
                    // and no drag distance is applied.
                    if (refreshLayout.isHeaderOpened() || refreshLayout.isFooterOpened()) {
                        // the refreshing header view is opened
                        return refreshLayout.superDispatchTouchEvent(event)
                    } else if (!refreshLayout.isHeaderLocked() && refreshLayout.isRefreshEnabled()) {
                        // prepare to refresh head-view
                        if (distanceX < -refreshLayout.touchSlop || !EdgeChecker.isAtTop(refreshLayout.targetView)) {
                            refreshLayout.superDispatchTouchEvent(event)
                        }
                        // clamp the drag distance to twice the header width
                        distanceX = max(0F, min((refreshLayout.maxHeadWidth * 2).toFloat(), distanceX))
                        refreshLayout.animProcessor.moveHeader(distanceX)
                    } else if (!refreshLayout.isFooterLocked() && refreshLayout.isLoadMoreEnabled()) {
                        // prepare to refresh foot-view
                        if (distanceX > refreshLayout.touchSlop || !EdgeChecker.isAtBottom(refreshLayout.targetView)) {
                            refreshLayout.superDispatchTouchEvent(event)
                        }
                        // clamp the drag distance to twice the footer width
                        distanceX = min(0F, max((-refreshLayout.maxBottomWidth * 2).toFloat(), distanceX))
                        refreshLayout.animProcessor.moveFooter(abs(distanceX))
                    }
                    // re-send the down event once the drag is back at its start
                    if (distanceX == 0f && !cancelSent) {
                        cancelSent = true
                        resendDownEvent()
                    }
                    return true
                } else {
                    // forward motion event to this
                    return refreshLayout.superDispatchTouchEvent(event)
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    // Refresh is checked first, so when both features are enabled only the header
                    // flag is set; nothing is released here.
                    if (refreshLayout.isRefreshEnabled()) {
                        // prepare to refresh head-view
                        headReleasePending = true
                    } else if (refreshLayout.isLoadMoreEnabled()) {
                        // prepare to refresh foot-view
                        footReleasePending = true
                    }
                    dragging = false
                    return true
                } else {
                    // forward motion event to this
                    return refreshLayout.superDispatchTouchEvent(event)
                }
            }

            else -> {
                return refreshLayout.superDispatchTouchEvent(event)
            }
        }
    }

    /**
     * Runs a pending release only when forward is false, and clears both flags either way so a
     * stale flag can't fire on a later gesture.
     */
    override fun onUp(event: MotionEvent, forward: Boolean) {
        val isNotCancel = !forward
        // check release state
        if (isNotCancel && headReleasePending) {
            refreshLayout.animProcessor.onHeaderReleased()
        }
        if (isNotCancel && footReleasePending) {
            refreshLayout.animProcessor.onFooterReleased()
        }
        headReleasePending = false
        footReleasePending = false
    }

    override fun onSingleTapUp(event: MotionEvent): Boolean = false

    /**
     * orgX is truncated to a whole number before use, e.g. 37.8 is passed on as 37.0.
     */
    override fun onSlide(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float, orgX: Float, orgY: Float) {
        // while the header or footer is opened, pass the slide on to it
        val scaledTouchSlop = refreshLayout.touchSlop
        // The header needs a distanceX of at least touchSlop; the footer below needs one of at
        // most -touchSlop.
        if (refreshLayout.isHeaderOpened() && distanceX >= scaledTouchSlop) {
            refreshLayout.animProcessor.moveHeader(orgX.toInt().toFloat())
        }
        if (refreshLayout.isFooterOpened() && distanceX <= -scaledTouchSlop) {
            refreshLayout.animProcessor.moveFooter(orgX.toInt().toFloat())
        }
    }

    override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float) {
        // empty
    }

    override fun onShowPress(event: MotionEvent) {
        // empty
    }
}
