/*
 * Holds the animation string that the served mapper passes into animated cards.
 */
package com.evromex.android.foundation.data.served

import androidx.annotation.Keep

@Keep
data class LottieAnimationDto(
    val animation: String,
)
