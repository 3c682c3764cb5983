/*
 * Hosts a horizontal list that mirrors the visible TorveTorItem views in a recipe's scroll
 * content, and tracks which of them the scroll position has reached. bindScrollItems collects
 * those views and hands them to TorveTorAdapter. updateSelectedItem and selectItemByName then move
 * the adapter's selection and scroll the list to it. The strip is shown or hidden by animating its
 * own bottom margin and, in step, the top margin of scrollContainer. One shared ValueAnimator does
 * this and ignores new requests while it runs, and torveTorEnabled gates both collecting items and
 * showing the strip.
 */
package com.evromex.android.recipe.presentation.torvetor

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.recipe.binding.RecipeDetailBinding
import app.recipe.binding.RecyclerOnlyBinding
import kotlin.math.min
import app.attrs2.AnimatorIds
import app.attrs2.DimenIds
import torvetor.ui.TorveTorAdapter
import torvetor.ui.TorveTorItem

class TorveTorLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val torveTorAdapter = TorveTorAdapter()
    /**
     * Holds the items in child order, and bindScrollItems rebuilds it.
     */
    private val torveTorItems = ArrayList<TorveTorItem>()
    /**
     * The only animator for showing and hiding, so at most one margin animation runs at a time.
     */
    private val visibilityAnimator = ValueAnimator().apply {
        interpolator = AccelerateDecelerateInterpolator()
    }
    private val binding = RecyclerOnlyBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Records the most recently requested state, set as the animation starts rather than when it
     * ends.
     */
    var torveTorVisible = true
    var torveTorEnabled = true
    /**
     * Must be assigned before any margin animation frame runs, because each frame writes its top
     * margin.
     */
    var scrollContainer: NestedScrollView? = null
    var onItemClickListener: ((TorveTorItem) -> Unit)? = null

    // Selects the last item (by top position) that the scroll offset has reached
    fun updateSelectedItem(scrollY: Int) {
        // Sorting produces a sorted copy. For example, with tops 0, 400 and 900 and a padding of
        // 16, a scrollY of 390 passes 400 − 16 = 384, so the second item is selected.
        torveTorItems.sortedBy { it.getTop() }
            .findLast { scrollY >= it.getTop() - context.resources.getDimension(DimenIds.dimenPaddingMedium).toInt() }
            ?.let {
                if (!torveTorVisible) {
                    animateTorveTorVisibility(true)
                }
                // updateSelection returns the adapter position, and the list scrolls there so the
                // selection is on screen.
                with(torveTorAdapter.updateSelection(it)) {
                    binding.list.scrollToPosition(this)
                }
            } ?: run {
                // Reached when no item's threshold is passed (or there are no items), which hides
                // the strip.
                if (torveTorVisible) {
                    animateTorveTorVisibility(false)
                }
            }
    }

    /**
     * Returns null and changes nothing when no item has that name. A match shows the strip with
     * animation, unless another animation is still running.
     */
    fun selectItemByName(selectedTorveTorItem: String): TorveTorItem? {
        return torveTorItems.find { torveTorItem ->
            torveTorItem.torveTorName == selectedTorveTorItem
        }?.also { selectedItem ->
            with(torveTorAdapter.updateSelection(selectedItem)) {
                binding.list.scrollToPosition(this)
            }
            animateTorveTorVisibility(visible = true, animate = true)
        }
    }

    fun bindScrollItems(binding: RecipeDetailBinding) {
        // When disabled, the previously collected items and the adapter are left untouched.
        if (torveTorEnabled) {
            torveTorItems.clear()
            with(binding.scrollContent) {
                for (i in 0..childCount) {
                    val view = getChildAt(i)
                    // Only direct children that are TorveTorItem views and currently VISIBLE are
                    // taken.
                    if (view is TorveTorItem && view.visibility == View.VISIBLE
                    ) torveTorItems.add(view)
                }
            }
            torveTorAdapter.setItems(torveTorItems)
        }
    }

    fun animateTorveTorVisibility(visible: Boolean, animate: Boolean = true) {
        // A request arriving while an animation runs is dropped before the flag changes.
        if (visibilityAnimator.isStarted) return
        val animationDuration = resources.getInteger(AnimatorIds.animatorFadeIn).toLong()
        // Showing needs torveTorEnabled, otherwise the strip is hidden. The animate flag only
        // affects hiding, and showing always uses the full duration.
        if (visible && torveTorEnabled) {
            torveTorVisible = true
            animateBottomMargin(
                (layoutParams as ViewGroup.MarginLayoutParams).bottomMargin,
                0,
                animationDuration,
            )
        } else {
            // A duration of 0 with animate = false applies the hidden margin at once.
            torveTorVisible = false
            animateBottomMargin(
                0,
                -resources.getDimension(DimenIds.dimenPaddingMedium)
                    .toInt(),
                if (animate) animationDuration else 0L,
            )
        }
    }

    private fun animateBottomMargin(from: Int, to: Int, durationTime: Long) {
        val params = layoutParams as ViewGroup.MarginLayoutParams
        visibilityAnimator.apply {
            setIntValues(from, to)
            duration = durationTime
            // The previous animation's listener goes, so each frame runs this animation's alone.
            removeAllUpdateListeners()
            // For a hide from 0 to −16, min is −16. The first frame gives a bottom margin of 0 and
            // a top margin of −16, and the last gives −16 and 0.
            addUpdateListener { animation ->
                params.bottomMargin = animation.animatedValue as Int
                // The scroll container moves by the opposite amount
                with(scrollContainer!!.layoutParams as ViewGroup.MarginLayoutParams) {
                    topMargin = min(to, from) - animation.animatedValue as Int
                }
                // The margins are only applied once layout is requested, so this runs on every
                // frame.
                requestLayout()
            }
        }.start()
    }

    fun getSelectedItem(): TorveTorItem? {
        return torveTorAdapter.selectedItem
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        with(binding) {
            (list.layoutManager as LinearLayoutManager).apply {
                setOrientation(RecyclerView.HORIZONTAL)
            }
            list.adapter = torveTorAdapter
            // The listener is read at click time, so it may be set after inflation.
            torveTorAdapter.onItemClick = {
                onItemClickListener?.invoke(it)
            }
        }
    }
}
