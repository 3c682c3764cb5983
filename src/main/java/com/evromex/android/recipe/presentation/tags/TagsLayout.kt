/*
 * Replaces all children with one TextView per tag, shown with a leading "#". A tap passes the tag
 * without the "#" to the listener read at tap time.
 */
package com.evromex.android.recipe.presentation.tags

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/** The recipe's hashtags, one clickable label each; a click passes the tag on. */
class TagsLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private var onItemClickListener: ((String) -> Unit)? = null

    fun setOnItemClickListener(listener: ((String) -> Unit)?) {
        onItemClickListener = listener
    }

    fun setTags(tags: List<String>) {
        // Removes every child, including any added from elsewhere.
        removeAllViews()
        tags.forEach { tag ->
            addView(TextView(context).apply {
                text = "#$tag"
                setOnClickListener { onItemClickListener?.invoke(tag) }
            })
        }
    }
}
