/*
 * Lays out a single onboarding page. The Lottie animation height and the content's top margin are
 * sized as fractions of the screen height, taken from float resources. bind sets those sizes and
 * then fills the animation, title and description from an OnboardingItemState, and playAnimation
 * starts the Lottie animation.
 */
package com.evromex.android.presentation.onboarding

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import app.onboarding.OnboardingItemState
import resources.R
import app.rx.getFloatResource
import kotlin.math.roundToInt

class OnboardingItemLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * These are device-wide metrics from the system Resources, not metrics of this view's context,
     * read once on first use.
     */
    private val displayMetrics by lazy {
        Resources.getSystem().displayMetrics
    }

    fun playAnimation() {
        findViewById<LottieAnimationView>(R.id.onboarding_animation)!!.playAnimation()
    }

    fun bind(viewModel: OnboardingItemState) {
        val animation = findViewById<LottieAnimationView>(R.id.onboarding_animation)!!
        val view = findViewById<View>(R.id.onboarding_content)!!

        // For a 2000 px screen and a ratio of 0.4, the height is 800 px. toInt truncates any
        // fraction.
        animation.layoutParams = animation.layoutParams.apply {
            height = (displayMetrics.heightPixels * context.getFloatResource(R.dimen.onboarding_animation_height_ratio)).toInt()
        }

        // The cast assumes the content view's parent uses margin-capable layout params and throws
        // otherwise.
        view.layoutParams = (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // For a 2000 px screen and a ratio of 0.05, the margin is 100 px. Here the value is
            // rounded, not truncated.
            topMargin = (displayMetrics.heightPixels * context.getFloatResource(R.dimen.onboarding_content_top_margin_ratio))
                .roundToInt()
        }

        animation.setAnimation(viewModel.animation)
        findViewById<TextView>(R.id.onboarding_title)!!.setText(viewModel.title)
        findViewById<TextView>(R.id.onboarding_description)!!.setText(viewModel.description)
    }
}
