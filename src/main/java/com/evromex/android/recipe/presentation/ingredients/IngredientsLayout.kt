/*
 * A LinearLayout section that reports a title from a string resource and a fixed tracking id
 * through TorveTorItem, and lists ingredients by giving them to a new IngredientsAdapter in its
 * RecyclerView.
 */
package com.evromex.android.recipe.presentation.ingredients

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.attrs2.StyleIds
import app.attrs2.ViewIds
import ingredients.list.IngredientsAdapter
import ingredients.list.IngredientsViewModel
import torvetor.ui.TorveTorItem

class IngredientsLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), TorveTorItem {

    private val ingredientsRecyclerView by lazy {
        findViewById<RecyclerView>(ViewIds.ingredientsRecyclerView)
    }

    override val torveTorName: String = context.getString(StyleIds.ingredientsTitle)

    override val torveTorTrackingId
        get() = "ingredients"

    var onSpanClickAction: ((String) -> Unit)? = null

    fun setIngredients(items: List<IngredientsViewModel>) {
        // Each call builds a new adapter with the current value of onSpanClickAction. Set the
        // callback first, because reassigning it later does not reach the adapter already
        // attached.
        ingredientsRecyclerView!!.adapter = IngredientsAdapter(items, onSpanClickAction)
    }
}
