/*
 * Shows one TextView per hint, stacked vertically, and rebuilds them on each setTips call. Links
 * in a hint's HTML call the span click action that is set at the moment of the tap.
 */
package com.evromex.android.recipe.presentation.hints

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import app.rx.setHtmlTextWithLinks
import recipe.presentation.hints.HintsViewModel
import torvetor.ui.TorveTorItem

/** The recipe's tips and hints, one text each; links in a hint go to the span click action. */
class HintsLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs), TorveTorItem {

    /**
     * Read when a link is tapped, not when the view is built, so setting it later also covers
     * hints already shown.
     */
    private var onSpanClickAction: ((String) -> Unit)? = null
    private val hintViews = ArrayList<TextView>()

    override val torveTorName: String get() = context.getString(com.evromex.android.R.string.recipe_detail_tips_title)

    override val torveTorTrackingId get() = "tips"

    init {
        orientation = VERTICAL
    }

    fun setOnSpanClickAction(action: ((String) -> Unit)?) {
        onSpanClickAction = action
    }

    fun setTips(tips: List<HintsViewModel>) {
        // Removes only the views this layout made; other children stay.
        hintViews.forEach { removeView(it) }
        hintViews.clear()
        // Hints with null content get no view.
        tips.mapNotNull { it.content }.forEach { content ->
            val view = TextView(context).apply { setHtmlTextWithLinks(content) { onSpanClickAction?.invoke(it) } }
            hintViews.add(view)
            addView(view)
        }
    }
}
