package app.rx

import android.content.Context

/** A device counts as a tablet when its smallest screen width is at least 600dp. */
fun Context.isTablet(): Boolean = resources.configuration.smallestScreenWidthDp >= 600

/** A tablet held in landscape. */
fun Context.isTabletLandscape(): Boolean =
    isTablet() && resources.configuration.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE
