/*
 * Wraps the planner's horizontal day list with a header on the start edge and a footer on the end
 * edge, which a pull opens. Touches go first to a PullGestureHandler, and the FrameLayout's own
 * dispatch is reachable through superDispatchTouchEvent. playAnimation closes an open edge through
 * PullRefreshAnimator, and the notify and on... methods forward their events to the
 * RefreshListener. The drag flags say which edge one gesture may move, and pendingAnimation lets a
 * close be requested before the edge has opened.
 */
package com.evromex.android.planner.presentation.calendar.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import planner.DimenIds
import planner.refresh.animation.GestureHandler
import planner.refresh.animation.PullGestureHandler
import planner.refresh.animation.PullRefreshAnimator
import planner.refresh.animation.RefreshListener

/**
 * Holds the horizontal day list of the planner calendar. Pulling the list past its start opens the
 * header (the previous week), past its end the footer (the next week); the listener then loads that
 * week and [playAnimation] closes the header or footer again.
 */
class PlannerRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * Internal so other classes of the module can use the animator; playAnimation asks it which
     * edge is in progress.
     */
    internal val animProcessor = PullRefreshAnimator(this)
    private val gestureHandler: GestureHandler = PullGestureHandler(this)
    private var refreshListener: RefreshListener? = null

    val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop

    /** Width of an open header or footer, and the pull that opens it. */
    val headWidth: Int = context.resources.getDimensionPixelSize(DimenIds.edgeSize)
    /**
     * The footer width, the farthest header pull and the farthest footer pull all equal headWidth,
     * so the pull that opens an edge is also the farthest it can go.
     */
    val bottomWidth: Int = headWidth
    val maxHeadWidth: Int = headWidth
    val maxBottomWidth: Int = headWidth

    /**
     * Set only through setHeaderView, as footerView is through setBottomView; reading either
     * before then throws UninitializedPropertyAccessException.
     */
    lateinit var headerView: View
        private set
    lateinit var footerView: View
        private set

    /** The day list: the first child of the layout. */
    val targetView: View
        get() = getChildAt(0)

    /**
     * No code in this class sets these; isRefreshing, isLoadingMore, isHeaderOpened and
     * isFooterOpened report them.
     */
    var refreshing = false
    var loadingMore = false
    var refreshVisible = false
    var loadingVisible = false
    var prepareFinishRefresh = false
    var prepareFinishLoadMore = false

    /**
     * Which edge the current gesture drags; the start methods keep at most one of them true, and
     * both are cleared on ACTION_UP or ACTION_CANCEL.
     */
    private var headerDrag = false
    private var footerDrag = false
    private var pendingAnimation = false

    /**
     * Added with zero width and full height at the start edge, so it takes no room until its width
     * changes; the day list must be added before it, because targetView is child 0 and addView
     * appends.
     */
    fun setHeaderView(view: View) {
        headerView = view
        addView(view, LayoutParams(0, LayoutParams.MATCH_PARENT, Gravity.START))
    }

    fun setBottomView(view: View) {
        footerView = view
        addView(view, LayoutParams(0, LayoutParams.MATCH_PARENT, Gravity.END))
    }

    fun setRefreshListener(listener: RefreshListener) {
        refreshListener = listener
    }

    /** Closes the open header or footer once the neighbour week is shown. */
    fun playAnimation() {
        if (animProcessor.isRefreshing) {
            animProcessor.finishRefresh(true)
        } else if (animProcessor.isLoadingMore) {
            animProcessor.finishLoadMore(true)
        }
    }

    /** Plays [playAnimation] as soon as the header or footer has opened. */
    fun playPendingAnimation() {
        // Only sets a flag: the next notifyRefresh or notifyLoadMore plays the close right after
        // telling the listener.
        pendingAnimation = true
    }

    fun isRefreshing() = refreshing

    fun isLoadingMore() = loadingMore

    fun isHeaderOpened() = refreshVisible

    fun isFooterOpened() = loadingVisible

    /**
     * Crossed: the header is locked while the footer is dragged, and the footer while the header
     * is; the two enabled checks are the same flags negated.
     */
    fun isHeaderLocked() = footerDrag

    fun isFooterLocked() = headerDrag

    fun isRefreshEnabled() = !footerDrag

    fun isLoadMoreEnabled() = !headerDrag

    fun startHeaderDrag() {
        headerDrag = true
        footerDrag = false
    }

    fun startFooterDrag() {
        footerDrag = true
        headerDrag = false
    }

    /**
     * The listener is told first, so it sees the open header before a pending close starts; with
     * no listener, only the pending close runs.
     */
    fun notifyRefresh() {
        refreshListener?.onHeaderRefresh(this)
        playIfPending()
    }

    fun notifyLoadMore() {
        refreshListener?.onFooterRefresh(this)
        playIfPending()
    }

    fun notifyRefreshFinished() {
        refreshListener?.onHeaderReset()
    }

    fun notifyLoadMoreFinished() {
        refreshListener?.onFooterReset()
    }

    fun onHeaderPulled(offset: Float) {
        refreshListener?.onHeaderMoved(this, offset)
    }

    fun onFooterPulled(offset: Float) {
        refreshListener?.onFooterMoved(this, offset)
    }

    fun onHeaderWidthAnimated(width: Int) {
        refreshListener?.onHeaderStateChanged(this, width.toFloat())
    }

    fun onFooterWidthAnimated(width: Int) {
        refreshListener?.onFooterStateChanged(this, width.toFloat())
    }

    fun onSlideOutFinished() {
        requestLayout()
    }

    /**
     * Reaches FrameLayout's normal dispatch past the override below; calling dispatchTouchEvent
     * here would loop back into the gesture handler.
     */
    fun superDispatchTouchEvent(event: MotionEvent): Boolean = super.dispatchTouchEvent(event)

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val handled = gestureHandler.dispatchTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_UP -> gestureHandler.onUp(event, false)
            MotionEvent.ACTION_CANCEL -> gestureHandler.onUp(event, true)
        }
        // Cleared only after onUp, so onUp runs while the drag flags still describe the gesture
        // that just ended.
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            headerDrag = false
            footerDrag = false
        }
        return handled
    }

    private fun playIfPending() {
        if (pendingAnimation) {
            pendingAnimation = false
            playAnimation()
        }
    }
}
