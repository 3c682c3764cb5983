/*
 * Shows an image, a title and a message, stacked and centered. configure returns a Builder that
 * collects the values, and only build writes them to the views. show is separate from build.
 */
package com.garrorio.uicomponents.android

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/** The picture, title and message a list shows while it has nothing; set through [configure]. */
class EmptyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val imageView = ImageView(context)
    val titleView = TextView(context)
    val messageView = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(imageView)
        addView(titleView)
        addView(messageView)
    }

    fun configure() = Builder()

    inner class Builder {
        private var title: String? = null
        private var message: String? = null
        private var image: Int? = null

        fun title(title: String?) = apply { this.title = title }

        fun message(message: String?) = apply { this.message = message }

        fun image(image: Int?) = apply { this.image = image }

        // The title and message are written even when null, which clears old text. The image is
        // set only when given, so otherwise the earlier image stays.
        fun build() = apply {
            titleView.text = title
            messageView.text = message
            image?.let { imageView.setImageResource(it) }
        }

        // show does not call build, so values set on the Builder reach the views only through
        // build.
        fun show() = ViewUtils.setVisible(this@EmptyView, true)
    }
}
