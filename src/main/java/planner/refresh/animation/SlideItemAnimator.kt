/*
 * Animates RecyclerView item inserts and removals as horizontal slides over a fixed pixel offset,
 * with the direction flipped when the given PlannerRefreshLayout's animProcessor reports reversed.
 * Each slide is a TranslateAnimation started at once on the item view, whose listener reports
 * start and finish back to RecyclerView. Every animate method returns false, so no work is queued
 * for runPendingAnimations, which like both end methods is empty, and isRunning always answers
 * false. Changes are reported finished immediately and moves get no animation.
 */
package planner.refresh.animation

import android.content.Context
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.evromex.android.planner.presentation.calendar.refresh.PlannerRefreshLayout
import planner.DimenIds
import planner.LayoutIds

internal class SlideItemAnimator(private val layout: PlannerRefreshLayout) : SimpleItemAnimator() {

    /**
     * Horizontal slide distance in pixels, read once when the animator is created.
     */
    private var offset = DensityHelper.slideDistance(layout.context)
    private var edgeSize = layout.context.resources.getDimension(DimenIds.edgeSize)

    override fun endAnimation(item: RecyclerView.ViewHolder) {
        // empty
    }

    override fun endAnimations() {
        // empty
    }

    override fun isRunning(): Boolean = false

    override fun runPendingAnimations() {
        // empty
    }

    /**
     * Reversed: the item starts offset pixels left of its place and slides right into it;
     * otherwise it comes in from the right. Y stays at the item's own position.
     */
    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        // use the view's animation
        val animation =
            if (layout.animProcessor.isReversed()) {
                TranslateAnimation(
                    Animation.ABSOLUTE,
                    -offset,
                    Animation.RELATIVE_TO_SELF,
                    0f,
                    Animation.RELATIVE_TO_SELF,
                    0f,
                    Animation.RELATIVE_TO_SELF,
                    0f,
                )
            } else {
                TranslateAnimation(
                    Animation.ABSOLUTE,
                    offset,
                    Animation.RELATIVE_TO_SELF,
                    0f,
                    Animation.RELATIVE_TO_SELF,
                    0f,
                    Animation.RELATIVE_TO_SELF,
                    0f,
                )
            }
        val context = holder.itemView.context
        val duration = readDuration(context)
        // The first 20% of the duration is a delay and the rest is motion, so the add still ends
        // after the full resource duration; e.g. 300 ms gives a 60 ms delay and 240 ms of sliding.
        animation.startOffset = (duration * 0.2f).toLong()
        animation.duration = duration - animation.startOffset
        animation.setAnimationListener(
            object : Animation.AnimationListener {
                override fun onAnimationEnd(ended: Animation) {
                    // Reporting the finish lets RecyclerView complete its bookkeeping for this
                    // holder.
                    dispatchAddFinished(holder)
                }

                override fun onAnimationRepeat(repeated: Animation) {
                    // empty
                }

                override fun onAnimationStart(started: Animation) {
                    dispatchAddStarting(holder)
                }
            },
        )
        holder.itemView.startAnimation(animation)
        // false means nothing waits for runPendingAnimations; the animation has already started.
        return false
    }

    override fun animateChange(oldHolder: RecyclerView.ViewHolder, newHolder: RecyclerView.ViewHolder, fromX: Int, fromY: Int, toX: Int, toY: Int): Boolean {
        // Nothing is animated: a holder reused for its own change is finished once as the old
        // item, while distinct holders are finished as old (true) and new (false).
        if (oldHolder == newHolder) {
            dispatchChangeFinished(oldHolder, true)
        } else {
            dispatchChangeFinished(oldHolder, true)
            dispatchChangeFinished(newHolder, false)
        }
        // skip the animation
        return false
    }

    /**
     * Starts nothing and returns false, so moved items get no slide.
     */
    override fun animateMove(holder: RecyclerView.ViewHolder, fromX: Int, fromY: Int, toX: Int, toY: Int): Boolean = false

    override fun animateRemove(holder: RecyclerView.ViewHolder): Boolean {
        // use the view's animation
        val animation =
            if (layout.animProcessor.isReversed()) {
                // Moves away from its own position by offset pixels: to the right when reversed,
                // to the left otherwise. This mirrors the directions used in animateAdd.
                TranslateAnimation(
                    Animation.RELATIVE_TO_SELF,
                    0f,
                    Animation.ABSOLUTE,
                    offset,
                    Animation.RELATIVE_TO_SELF,
                    0f,
                    Animation.RELATIVE_TO_SELF,
                    0f,
                )
            } else {
                TranslateAnimation(
                    Animation.RELATIVE_TO_SELF,
                    0f,
                    Animation.ABSOLUTE,
                    -offset,
                    Animation.RELATIVE_TO_SELF,
                    0f,
                    Animation.RELATIVE_TO_SELF,
                    0f,
                )
            }
        val context = holder.itemView.context
        // Read from the same integer resource as in animateAdd, on every call.
        val duration = readDuration(context)
        // Unlike animateAdd, there is no start delay here, so the whole duration is decelerating motion.
        animation.duration = duration
        animation.setAnimationListener(
            object : Animation.AnimationListener {
                override fun onAnimationEnd(ended: Animation) {
                    dispatchRemoveFinished(holder)
                }

                override fun onAnimationRepeat(repeated: Animation) {
                    // empty
                }

                override fun onAnimationStart(started: Animation) {
                    dispatchRemoveStarting(holder)
                }
            },
        )
        // Only removals get a decelerating curve; adds keep the animation's default interpolator.
        val decelerateInterpolator = DecelerateInterpolator()
        animation.interpolator = decelerateInterpolator
        holder.itemView.startAnimation(animation)
        return false
    }

    /**
     * The resource integer is used as milliseconds, the unit of Animation durations.
     */
    private fun readDuration(context: Context): Long = context.resources.getInteger(LayoutIds.animationDuration).toLong()
}
