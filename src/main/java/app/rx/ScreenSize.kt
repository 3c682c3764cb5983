package app.rx

import android.content.Context

/** A screen at least 600dp wide on its shorter side, as a tablet has. */
fun Context.isLargeScreen(): Boolean = resources.configuration.smallestScreenWidthDp >= 600
