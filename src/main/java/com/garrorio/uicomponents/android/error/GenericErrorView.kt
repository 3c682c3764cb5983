package com.garrorio.uicomponents.android.error

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.garrorio.uicomponents.android.setVisible

/**
 * A centred error or empty state: an image, a title, a message and an optional action button.
 * The content is set through [builder]; [show] and [hide] toggle the whole view.
 */
class GenericErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val imageView = ImageView(context)
    private val titleView = TextView(context)
    private val messageView = TextView(context)
    private val actionButton = Button(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        titleView.gravity = Gravity.CENTER
        messageView.gravity = Gravity.CENTER
        listOf(imageView, titleView, messageView, actionButton).forEach {
            it.setVisible(false)
            addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }
    }

    /**
     * Starts a new content description; nothing changes on screen until [Builder.build].
     * Parts that are not set stay hidden.
     */
    fun builder(): Builder = Builder()

    fun show() = setVisible(true)

    fun hide() = setVisible(false)

    /**
     * A null listener removes the click handling; the button stays as configured.
     */
    fun setOnButtonClickListener(listener: ((View) -> Unit)?) {
        actionButton.setOnClickListener(listener)
    }

    inner class Builder {
        @DrawableRes private var image = 0
        @StringRes private var title = 0
        @StringRes private var message = 0
        @StringRes private var buttonText = 0
        @DrawableRes private var actionIcon = 0

        fun image(@DrawableRes res: Int) = apply { image = res }
        fun title(@StringRes res: Int) = apply { title = res }
        fun message(@StringRes res: Int) = apply { message = res }
        fun buttonText(@StringRes res: Int) = apply { buttonText = res }
        fun actionIcon(@DrawableRes res: Int) = apply { actionIcon = res }

        /**
         * Applies the content to the view; a part with no resource is hidden. The button shows when
         * it has a text or an icon.
         */
        fun build(): GenericErrorView {
            imageView.setImageResource(image)
            imageView.setVisible(image != 0)
            setText(titleView, title)
            setText(messageView, message)
            if (buttonText != 0) actionButton.setText(buttonText) else actionButton.text = null
            actionButton.setCompoundDrawablesRelativeWithIntrinsicBounds(actionIcon, 0, 0, 0)
            actionButton.setVisible(buttonText != 0 || actionIcon != 0)
            return this@GenericErrorView
        }

        private fun setText(view: TextView, @StringRes res: Int) {
            if (res != 0) view.setText(res) else view.text = null
            view.setVisible(res != 0)
        }
    }
}
