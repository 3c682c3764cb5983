package com.evromex.android.presentation.lifecycle

import gr.a_2
import tn.e_2

/**
 * Error logger attached to the outdated-widget lookup. Logs the throwable.
 */
internal object WidgetIdsErrorLogger : e_2<Throwable> {

    override fun c(t: Throwable) {
        a_2.a.d(t, "retrieving outdated widget ids failed")
    }
}
