/*
 * A ConstraintLayout that shows recipe items in a horizontal RecyclerView and passes item clicks
 * and cancel taps on to public callback properties. onFinishInflate does all the wiring once the
 * XML children exist. It sets the list to horizontal, attaches the adapter, adds a divider
 * decoration with extra spacing at both ends, and connects the adapter's listeners and the cancel
 * button. Callbacks are read only when a click happens, so they can be assigned before or after
 * inflation.
 */
package com.evromex.android.planner.presentation.recommendation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import recipelist.RecipeAdapter

class RecommendationSheetLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : androidx.constraintlayout.widget.ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Receives the recipe id and title forwarded from the adapter. While this is null, clicks do
     * nothing.
     */
    var onRecipeItemClickListener: ((String, String) -> Unit)? = null
    var onRecipeItemMenuButtonClickListener: ((String, String) -> Unit)? = null
    var onShowMoreItemClickListener: (() -> Unit)? = null
    var onCancelButtonClickListener: (() -> Unit)? = null

    private val recipeAdapter: RecipeAdapter = RecipeAdapter()

    /**
     * The adapter is created with the view, so items can be submitted even before inflation
     * finishes.
     */
    fun setItems(items: List<Any>) {
        recipeAdapter.submitItems(items)
    }

    // Adds spacing before the first and after the last item of the horizontal list.
    private fun getItemDecorator(): DividerItemDecoration =
        object : DividerItemDecoration(context, LinearLayout.HORIZONTAL) {
            override fun getItemOffsets(
                outRect: android.graphics.Rect,
                view: View,
                parent: androidx.recyclerview.widget.RecyclerView,
                state: androidx.recyclerview.widget.RecyclerView.State
            ) {
                // The rect is cleared first, so super's divider offset becomes the base that the
                // edge cases below adjust.
                outRect.setEmpty()
                super.getItemOffsets(outRect, view, parent, state)

                // The when takes the first match. With a single item, position 0 matches, so that
                // item gets only left spacing and never right spacing.
                when (parent.getChildAdapterPosition(view)) {
                    0 -> {
                        val marginLeft = resources.getDimension(planner.DimenIds.listEdgeSpacing).toInt()
                        outRect.set(marginLeft, outRect.top, outRect.right, outRect.bottom)
                    }
                    // The last position is itemCount - 1, so with 5 items it is position 4. If
                    // there is no adapter, this value is null and never equals a position.
                    parent.adapter?.itemCount?.minus(1) -> {
                        val marginRight = resources.getDimension(planner.DimenIds.listEdgeSpacing).toInt()
                        // Replaces the right offset with edge spacing, so the last item gets this
                        // spacing in place of the divider offset.
                        outRect.set(outRect.left, outRect.top, marginRight, outRect.bottom)
                    }
                }
            }
        }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // The !! throws if the inflated layout has no such list. The cast below requires the XML
        // to declare a LinearLayoutManager.
        val recyclerView: androidx.recyclerview.widget.RecyclerView = findViewById<androidx.recyclerview.widget.RecyclerView>(planner.ViewIds.recommendationList)!!

        (recyclerView.layoutManager as androidx.recyclerview.widget.LinearLayoutManager).setOrientation(
            androidx.recyclerview.widget.RecyclerView.HORIZONTAL
        )
        recyclerView.adapter = recipeAdapter

        val itemDecorator = getItemDecorator()
        recyclerView.addItemDecoration(itemDecorator)

        val seperator = ContextCompat.getDrawable(context, planner.MipmapIds.listDivider)!!
        itemDecorator.setDrawable(seperator)

        // The wrapper lambdas read the property at click time, so reassigning
        // onRecipeItemClickListener later still takes effect.
        recipeAdapter.setOnRecipeClickListener { recipeId, recipeTitle ->
            onRecipeItemClickListener?.invoke(recipeId, recipeTitle)
        }
        recipeAdapter.setOnRecipeMenuClickListener { recipeId, recipeTitle ->
            onRecipeItemMenuButtonClickListener?.invoke(recipeId, recipeTitle)
        }
        recipeAdapter.setOnShowMoreClickListener {
            onShowMoreItemClickListener?.invoke()
        }

        val cancelButton = findViewById<com.garrorio.uicomponents.android.GarrorioButton>(planner.ViewIds.cancelButton)!!
        cancelButton.setOnClickListener { onCancelClicked(it) }

    }

    private fun onCancelClicked(view: View) {
        onCancelButtonClickListener?.invoke()
    }
}
