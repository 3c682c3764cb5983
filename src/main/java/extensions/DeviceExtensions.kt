package extensions

import android.content.Context

/** A tablet-sized screen: smallest width of 600dp and more. */
val Context.isLargeLandscapeDevice: Boolean
    get() = resources.configuration.smallestScreenWidthDp >= 600
