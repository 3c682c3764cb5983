package com.evromex.android.presentation.lifecycle

import gr.a_2

/**
 * Next callback that logs the Google Analytics flag forwarded to Firebase.
 */
internal object EnablementUpdatedLogger : (Boolean) -> Unit {

    override fun invoke(enabled: Boolean) {
        a_2.a.a("Firebase Analytics enablement updated for Google Analytics enabled=$enabled")
    }
}
