/*
 * Builds the steps as TextViews: each group's non-empty title, then its steps, numbered across all
 * groups without restarting.
 */
package com.evromex.android.recipe.presentation.steps

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import app.di2.StepGroupViewModel
import torvetor.ui.TorveTorItem

/** The recipe's steps, by group: the group's title, then each step numbered. */
class StepsLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs), TorveTorItem {

    private val stepViews = ArrayList<TextView>()

    override val torveTorName: String get() = context.getString(com.evromex.android.R.string.recipe_detail_steps_title)

    override val torveTorTrackingId get() = "steps"

    init {
        orientation = VERTICAL
    }

    fun setSteps(steps: List<StepGroupViewModel>) {
        // Removes only the views this layout made.
        stepViews.forEach { removeView(it) }
        stepViews.clear()
        // Counts across groups, so groups of 3 and 2 steps are numbered 1 to 3, then 4 to 5.
        var number = 0
        steps.forEach { group ->
            group.title?.takeIf { it.isNotEmpty() }?.let { stepViews.add(TextView(context).apply { text = it }) }
            group.items.forEach { step -> stepViews.add(TextView(context).apply { text = "${++number}. ${step.amountText}" }) }
        }
        // Views are collected first, then added in the same order.
        stepViews.forEach { addView(it) }
    }
}
