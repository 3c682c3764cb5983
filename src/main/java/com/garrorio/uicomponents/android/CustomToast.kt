/*
 * Builds toasts with a custom inflated layout whose background colour, icon and text colour come
 * from the message type. `makeFromResource` formats a string resource and hands it to `makeText`,
 * which does the styling. The inflated root becomes the toast's view.
 */
package com.garrorio.uicomponents.android

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import databinding.ToastCustomKmmBinding
import kotlin.math.max

class CustomToast(context: Context) : Toast(context) {

    enum class MessageType {
        SUCCESS, NEUTRAL, WARNING, ERROR
    }

    companion object {


        fun makeFromResource(
            context: Context,
            @StringRes stringRes: Int,
            formatArgs: Array<out Any>,
            type: MessageType,
            duration: Int
        ): CustomToast {
            // Each formatArgs entry fills the next format placeholder in the string.
            val text = context.getString(stringRes, *formatArgs)
            return makeText(context, text, type, duration)
        }

        fun makeText(
            context: Context,
            text: CharSequence,
            type: MessageType = MessageType.SUCCESS,
            duration: Int,
            isExpanded: Boolean = true
        ): CustomToast {

            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

            val v = ToastCustomKmmBinding.inflate(inflater)

            val radius = context.resources.getDimension(R.dimen.toastCornerRadius)

            // Each type picks a rounded background colour and an icon; only ERROR uses a text
            // colour other than white.
            val (background, iconRes, contentColor) = when (type) {
                MessageType.SUCCESS -> Triple(
                    ShapeStyles.createRoundedBackground(
                        ContextCompat.getColor(context, R.color.success), radius
                    ),
                    R.drawable.successIcon,
                    ContextCompat.getColor(context, R.color.white)
                )

                MessageType.NEUTRAL -> Triple(
                    ShapeStyles.createRoundedBackground(
                        ContextCompat.getColor(context, R.color.neutral), radius
                    ),
                    R.drawable.neutralIcon,
                    ContextCompat.getColor(context, R.color.white)
                )

                MessageType.WARNING -> Triple(
                    ShapeStyles.createRoundedBackground(
                        ContextCompat.getColor(context, R.color.warning), radius
                    ),
                    R.drawable.warningIcon,
                    ContextCompat.getColor(context, R.color.white)
                )

                MessageType.ERROR -> Triple(
                    ShapeStyles.createRoundedBackground(
                        ContextCompat.getColor(context, R.color.error), radius
                    ),
                    R.drawable.errorIcon,
                    ContextCompat.getColor(context, R.color.errorText)
                )
            }

            v.root.background = background

            with(v.icon) {
                setImageResource(iconRes)
                // Tinting the icon with the text colour keeps the icon and the message the same
                // colour.
                setColorFilter(contentColor)
            }

            with(v.message) {
                setTextColor(contentColor)
                setText(text)
            }

            // For example, a line height of 60px against 24dp at density 3 (72px) gives 72.
            val minHeight = max(v.message.lineHeight, ViewUtils.dpToPx(24f))

            with(v.content.layoutParams as LinearLayout.LayoutParams) {
                // The height is set only when expanded; otherwise the content is hidden below and
                // its height does not matter.
                if (isExpanded) height = minHeight
                v.content.layoutParams = this
            }

            ViewUtils.setViewVisible(v.content, isExpanded)

            return CustomToast(context).apply {
                this.view = v.root
                this.duration = duration
            }
        }
    }
}
