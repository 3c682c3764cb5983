package planner.refresh.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import com.evromex.android.planner.presentation.calendar.refresh.PlannerRefreshLayout
import planner.LayoutIds
import kotlin.math.abs

/**
 * Controls the pull-to-refresh (header) and load-more (footer) reveal and release animations
 * for [PlannerRefreshLayout].
 *
 * The animator expands the header/footer views by modifying their layout widths, slides the
 * content accordingly, and manages the "refreshing" / "loading-more" visual states.
 *
 * **Usage:**
 * 1. Call [moveHeader] / [moveFooter] with the current pull distance on each touch-move.
 * 2. Call [onHeaderReleased] / [onFooterReleased] on touch-up to either animate open (triggering
 *    the refresh callback) or retract (dismissing the header/footer).
 * 3. Call [finishRefresh] / [finishLoadMore] when the caller signals completion of its data
 *    load; this retracts the header/footer.
 * 4. Use [resetHeader] / [resetFooter] to force-retract without a callback.
 *
 * @param refreshLayout The layout instance whose child views are animated.
 */
internal class PullRefreshAnimator(private val refreshLayout: PlannerRefreshLayout) {

    /**
     * Visible footer width. While loading, moveFooter sets translationX to width - pull, so this
     * yields the pull: width 200, translationX 120 gives 80.
     */
    private val footerWidth: Int
        get() = (refreshLayout.footerView.layoutParams.width - refreshLayout.footerView.translationX).toInt()

    /**
     * Header mirror of footerWidth: moveHeader sets translationX to pull - width, so width 200,
     * translationX -120 gives 80.
     */
    private val headerWidth: Int
        get() = (refreshLayout.headerView.layoutParams.width + refreshLayout.headerView.translationX).toInt()

    /**
     * Lazy because the resource is read through the layout's context on first use.
     */
    private val animationDuration: Long by lazy {
        refreshLayout.context.resources.getInteger(LayoutIds.layout).toLong()
    }

    /**
     * Used only to damp drag distance in moveHeader and moveFooter. runAnimator builds its own
     * default-tension interpolator.
     */
    private val interpolator = DecelerateInterpolator(DECELERATE_TENSION)

    private val footerUpdateListener = ValueAnimator.AnimatorUpdateListener { animation ->
        val value = animation.animatedValue as Int
        // While loading more, the footer keeps its width and only the content moves.
        if (!isLoadingMore) {
            refreshLayout.footerView.layoutParams.width = value
            refreshLayout.footerView.requestLayout()
            refreshLayout.footerView.translationX = 0f
            refreshLayout.onFooterWidthAnimated(value)
        }
        // Footer reveals from the trailing side, so the content moves by a negative amount.
        refreshLayout.targetView.translationX = -value.toFloat()
    }

    private val headerUpdateListener = ValueAnimator.AnimatorUpdateListener { animation ->
        val value = animation.animatedValue as Int
        // While refreshing, the header keeps its width and only the content moves.
        if (!isRefreshing) {
            refreshLayout.headerView.layoutParams.width = value
            refreshLayout.headerView.requestLayout()
            refreshLayout.headerView.translationX = 0f
            refreshLayout.onHeaderWidthAnimated(value)
        }
        // Header reveals from the leading side, so the content moves by a positive amount.
        refreshLayout.targetView.translationX = value.toFloat()
    }

    private var loadMoreFinishing = false
    private var refreshFinishing = false
    private var footerAnimating = false
    private var headerAnimating = false
    private var loadMoreResetting = false
    private var refreshResetting = false

    /** Animates the footer open to the full bottom width and triggers the layout's load-more callback. */
    private fun animateFooterOpen() {
        footerAnimating = true
        runAnimator(footerWidth, refreshLayout.bottomWidth, footerUpdateListener, object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                footerAnimating = false
                refreshLayout.footerView.visibility = View.VISIBLE
                refreshLayout.loadingVisible = true
                // Guard so a second open while already loading does not notify load-more again.
                if (!isLoadingMore) {
                    refreshLayout.loadingMore = true
                    isLoadingMore = true
                    refreshLayout.notifyLoadMore()
                }
            }
        })
        // Runs at the same time as the width animator. Direction -1 slides towards negative x.
        slideOutView(refreshLayout.footerView, -1)
    }

    /** Animates the header open to the full head width and triggers the layout's refresh callback. */
    private fun animateHeaderOpen() {
        headerAnimating = true
        runAnimator(headerWidth, refreshLayout.headWidth, headerUpdateListener, object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                headerAnimating = false
                refreshLayout.headerView.visibility = View.VISIBLE
                refreshLayout.refreshVisible = true
                // Guard so a second open while already refreshing does not notify refresh again.
                if (!isRefreshing) {
                    refreshLayout.refreshing = true
                    isRefreshing = true
                    refreshLayout.notifyRefresh()
                }
            }
        })
        slideOutView(refreshLayout.headerView, 1)
    }

    private fun runAnimator(
        initialWidth: Int,
        targetWidth: Int,
        updateListener: ValueAnimator.AnimatorUpdateListener,
        listener: Animator.AnimatorListener,
        duration: Long = abs(initialWidth - targetWidth).toLong()
    ) {
        val animator = ValueAnimator.ofInt(initialWidth, targetWidth).apply {
            interpolator = DecelerateInterpolator()
            addUpdateListener(updateListener)
            addListener(listener)
            setDuration(duration)
        }
        animator.start()
    }

    /** Slides [view] out of the visible area using a [TranslateAnimation]. */
    private fun slideOutView(view: View, direction: Int) {
        val displayWidth = DensityHelper.getScreenWidth(refreshLayout.context)
        // Example: a 1080 px screen with direction -1 ends the slide at -1080 px.
        val slideDistance = displayWidth * direction

        val animation = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.ABSOLUTE, slideDistance.toFloat(),
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f
        )
        animation.duration = animationDuration
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            // A TranslateAnimation does not move the real view, so width and translationX are
            // reset here to leave the view collapsed.
            override fun onAnimationEnd(animation: Animation) {
                view.layoutParams.width = 0
                view.requestLayout()
                view.translationX = 0f
                refreshLayout.onSlideOutFinished()
                animation.reset()
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        view.startAnimation(animation)
    }


    /**
     * Set true only when the header open animation ends, and false only by a successful
     * finishRefresh.
     */
    var isRefreshing = false

    /**
     * Set true only when the footer open animation ends, and false only by a successful
     * finishLoadMore.
     */
    var isLoadingMore = false

    /** A header or footer is open while its week loads. */
    val isRunning: Boolean
        get() = isRefreshing || isLoadingMore

    /** A header or footer is still animating open. */
    val isPendingAnimation: Boolean
        get() = headerAnimating || footerAnimating

    /** The header side (the previous week) is open, so days slide in from the start. */
    fun isReversed(): Boolean = isRefreshing || headerAnimating

    /**
     * Partially drags the footer visible while the user is pulling upward.
     *
     * @param delta The total pull distance in pixels accumulated so far.
     */
    fun moveFooter(delta: Float) {
        val mult = 2f
        // Damps the pull. With tension 8 the factor is 1-(1-x)^16: maxBottomWidth 200 and delta 20
        // give about 0.56 * 10 = 5.6 px, while delta 200 gives about 100 px, half the pull.
        val curDelta = interpolator.getInterpolation(delta / refreshLayout.maxBottomWidth / mult) * delta / mult
        if (refreshLayout.footerView.visibility != View.VISIBLE) refreshLayout.footerView.visibility = View.VISIBLE

        if (isLoadingMore) {
            // Footer is already open, so it is shifted rather than resized, leaving curDelta
            // pixels visible.
            refreshLayout.footerView.translationX = refreshLayout.footerView.layoutParams.width - curDelta
        } else {
            refreshLayout.footerView.translationX = 0f
            // abs keeps the width non-negative whatever the sign of curDelta.
            refreshLayout.footerView.layoutParams.width = abs(curDelta).toInt()
            refreshLayout.footerView.requestLayout()
            refreshLayout.onFooterPulled(-curDelta)
        }
        refreshLayout.targetView.translationX = -curDelta
    }

    /**
     * Partially drags the header visible while the user is pulling downward.
     *
     * @param delta The pull distance in pixels accumulated so far.
     */
    fun moveHeader(delta: Float) {
        val mult = 2f
        val curDelta = interpolator.getInterpolation(delta / refreshLayout.maxHeadWidth / mult) * delta / mult
        if (refreshLayout.headerView.visibility != View.VISIBLE) refreshLayout.headerView.visibility = View.VISIBLE

        if (isRefreshing) {
            // Header is already open, so it is shifted rather than resized, leaving curDelta
            // pixels visible.
            refreshLayout.headerView.translationX = curDelta - refreshLayout.headerView.layoutParams.width
        } else {
            refreshLayout.headerView.translationX = 0f
            refreshLayout.headerView.layoutParams.width = abs(curDelta).toInt()
            refreshLayout.headerView.requestLayout()
            refreshLayout.onHeaderPulled(curDelta)
        }
        refreshLayout.targetView.translationX = curDelta
    }

    /**
     * Signals that the caller has finished loading more data and retracts the footer.
     *
     * @param success `true` to also end the loading-more state and notify the layout once the
     *   footer has collapsed.
     */
    fun finishLoadMore(success: Boolean) {
        loadMoreFinishing = true
        // Set before the retract starts, so the layout knows a finish is pending during the
        // animation.
        if (success && isLoadingMore) refreshLayout.prepareFinishLoadMore = true
        runAnimator(footerWidth, 0, footerUpdateListener, object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                loadMoreFinishing = false
                refreshLayout.loadingVisible = false
                // Only a successful finish ends the loading state. In any case, loadingVisible is
                // cleared.
                if (success && isLoadingMore) {
                    isLoadingMore = false
                    refreshLayout.notifyLoadMoreFinished()
                    refreshLayout.loadingMore = false
                }
            }
        }, (animationDuration * 0.2).toLong())
    }

    /**
     * Retracts the footer without firing any callback.
     *
     * @param frame Divisor of the retraction duration; larger values retract faster.
     */
    fun resetFooter(frame: Int) {
        // Drops overlapping resets until the running one ends.
        if (loadMoreResetting) return
        loadMoreResetting = true
        runAnimator(footerWidth, 0, footerUpdateListener, object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                loadMoreResetting = false
                refreshLayout.loadingVisible = false
            }
        }, (footerWidth * 5000 / frame).toLong())
    }

    /**
     * Signals that the caller has finished refreshing data and retracts the header.
     *
     * @param success `true` to also end the refreshing state and notify the layout once the
     *   header has collapsed.
     */
    fun finishRefresh(success: Boolean) {
        refreshFinishing = true
        // Set before the retract starts, so the layout knows a finish is pending during the
        // animation.
        if (success && isRefreshing) refreshLayout.prepareFinishRefresh = true

        runAnimator(headerWidth, 0, headerUpdateListener, object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                refreshFinishing = false
                refreshLayout.refreshVisible = false

                // Only a successful finish ends refreshing. The order is: clear the flags, then
                // notify.
                if (success && isRefreshing) {
                    isRefreshing = false
                    refreshLayout.refreshing = false
                    refreshLayout.notifyRefreshFinished()
                }
            }
        }, (animationDuration * 0.2).toLong())
    }

    /**
     * Retracts the header without firing any callback.
     *
     * @param speed The current scroll speed, used to calculate the animation duration so that
     *   a faster scroll results in a quicker reset.
     */
    fun resetHeader(speed: Int) {
        // Drops overlapping resets until the running one ends.
        if (refreshResetting) return
        refreshResetting = true

        runAnimator(headerWidth, 0, headerUpdateListener, object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                refreshResetting = false
                refreshLayout.refreshVisible = false
            }
        }, (abs(headerWidth * 1000 / speed) * 5).toLong())
    }

    /** Handles the pointer-up event while the header is being pulled. */
    fun onHeaderReleased() {
        // Opens once the pull is within touchSlop of the maximum: max 200 and slop 16 open at 184
        // px or more. Otherwise it retracts without ending refresh.
        if (headerWidth >= refreshLayout.maxHeadWidth - refreshLayout.touchSlop) {
            animateHeaderOpen()
        } else {
            finishRefresh(false)
        }
    }

    /** Handles the pointer-up event while the footer is being pulled. */
    fun onFooterReleased() {
        // Same threshold as the header. A short pull retracts without ending load-more.
        if (footerWidth >= refreshLayout.maxBottomWidth - refreshLayout.touchSlop) animateFooterOpen()
        else finishLoadMore(false)
    }

    companion object {
        private const val DECELERATE_TENSION = 8f
    }
}
