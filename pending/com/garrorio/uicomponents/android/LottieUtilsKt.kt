package com.garrorio.uicomponents.android

import B3.F_2
import androidx.annotation.ColorInt
import com.airbnb.lottie.LottieAnimationView

/**
 * Takes a resolved ColorInt, not a color resource id.
 */
fun LottieAnimationView.applyColorFilter(@ColorInt color: Int) {
    i(H3.e_2("**"), B3.y_2.K, P3.c_2(F_2(color)))
}
