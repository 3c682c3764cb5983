package com.evromex.android.presentation.lifecycle

import gr.a_2
import tn.e_2

/**
 * Error callback for the trigger-sync-all broadcast. Logs the failure together with its throwable.
 */
internal object TriggerSyncAllErrorLogger : e_2<Throwable> {

    override fun c(t: Throwable) {
        a_2.a.d(t, "trigger sync all failed")
    }
}
