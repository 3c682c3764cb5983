package com.evromex.android.presentation.lifecycle

import gr.a_2

/**
 * Error callback for the force-update check. Logs the throwable.
 */
internal object ForceUpdateErrorLogger : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        a_2.a.d(throwable, "check force update failed")
    }
}
