/*
 * Lists the given collections as clickable titles, stacked vertically, and ends with a spacer
 * whose visibility is set on its own. Each setInCollections call replaces all children.
 */
package com.evromex.android.recipe.presentation.inCollections

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import app.collections.CollectionItem

/** The collections that hold the recipe; a click passes the collection's id and title on. */
class InCollectionLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private var onItemClickListener: ((String, String) -> Unit)? = null
    /**
     * A single spacer is reused. removeAllViews detaches it, and it is added back last, after the
     * titles.
     */
    private val space = Space(context)

    init {
        orientation = VERTICAL
    }

    fun setOnItemClickListener(listener: ((String, String) -> Unit)?) {
        onItemClickListener = listener
    }

    fun setInCollections(collections: List<CollectionItem>) {
        removeAllViews()
        collections.forEach { item ->
            addView(TextView(context).apply {
                text = item.title
                // The listener is read at click time, so one set later still applies.
                setOnClickListener { onItemClickListener?.invoke(item.id, item.title) }
            })
        }
        addView(space)
    }

    fun setInCollectionSpaceVisibility(visible: Boolean) {
        space.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
