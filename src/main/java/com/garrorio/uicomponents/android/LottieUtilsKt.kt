package com.garrorio.uicomponents.android

import androidx.annotation.ColorInt
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback

/**
 * Takes a resolved ColorInt, not a color resource id.
 */
fun LottieAnimationView.applyColorFilter(@ColorInt color: Int) {
    addValueCallback(KeyPath("**"), LottieProperty.COLOR_FILTER, LottieValueCallback(SimpleColorFilter(color)))
}
