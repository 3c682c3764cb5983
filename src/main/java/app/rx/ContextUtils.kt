package app.rx

import android.content.Context

object ContextUtils {
    /** Whether lists mark their selected row: only where the opened detail shows beside the list. */
    @JvmStatic
    fun isSelectionEnabled(context: Context): Boolean = context.isTablet()
}
