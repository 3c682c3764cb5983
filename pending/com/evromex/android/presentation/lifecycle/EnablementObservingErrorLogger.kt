package com.evromex.android.presentation.lifecycle

import gr.a_2

/**
 * Error callback for the enablement stream. Logs the throwable with a fixed message.
 */
internal object EnablementObservingErrorLogger : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        a_2.a.d(throwable, "Firebase Analytics enablement observing failed")
    }
}
