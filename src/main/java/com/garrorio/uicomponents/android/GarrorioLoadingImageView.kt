/*
 * A frame that replaces an icon with an inner loading indicator while loading and reports each
 * change in clickability to an optional listener. setColor resolves one color resource and tints
 * both the icon and the indicator with it. setLoading uses the same 500ms delayed re-enable as the
 * button.
 */
package com.garrorio.uicomponents.android

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import databinding.LoadingImageBinding

class GarrorioLoadingImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), LoadingView {

    private val binding: LoadingImageBinding = LoadingImageBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    /**
     * Receives the new clickable value from setLoading, including the delayed restore to true.
     */
    var onIsClickableListener: ((Boolean) -> Unit)? = null

    fun setIcon(icon: Drawable?) {
        binding.icon.setImageDrawable(icon)
    }

    fun setColor(@ColorRes color: Int) {
        val tint: Int = ContextCompat.getColor(context, color)
        // SRC_IN recolors the icon while keeping its shape and alpha.
        binding.icon.setColorFilter(tint, PorterDuff.Mode.SRC_IN)
        binding.innerLoadingView.applyColorFilter(tint)
    }

    override fun setLoading(loading: Boolean) {
        binding.icon.visibility = if (loading) View.INVISIBLE else View.VISIBLE
        binding.innerLoadingView.setLoadingVisible(loading)

        // After loading ends on a non-clickable view, clickability and the listener call wait
        // 500ms, and both are skipped if the icon was hidden again meanwhile.
        if (!isClickable && !loading) {
            postDelayed({
                if (binding.icon.visibility == View.VISIBLE) {
                    isClickable = true
                    onIsClickableListener?.invoke(true)
                }
            }, 500)
        } else {
            isClickable = !loading
            onIsClickableListener?.invoke(!loading)
        }
    }
}
