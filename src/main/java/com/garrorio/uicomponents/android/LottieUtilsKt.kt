/*
 * Lottie helpers for recolouring every layer of an animation and for toggling a looping loader.
 */
package com.garrorio.uicomponents.android

import androidx.annotation.ColorInt
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback

fun LottieAnimationView.applyColorFilter(@ColorInt color: Int) {
    // The "**" key path matches all content, so every layer gets the colour filter.
    addValueCallback(KeyPath("**"), LottieProperty.COLOR_FILTER, LottieValueCallback(SimpleColorFilter(color)))
}

/**
 * Shows and plays the animation while loading; stops and hides it otherwise.
 */
fun LottieAnimationView.setLoadingVisible(visible: Boolean) {
    visibility = if (visible) android.view.View.VISIBLE else android.view.View.GONE
    if (visible) playAnimation() else cancelAnimation()
}
