/*
 * Function object used as the enablement observer's onNext handler; it logs each updated flag at
 * debug level.
 */
package com.evromex.android.presentation.lifecycle

import timber.log.Timber

internal object EnablementUpdatedLogger : (Boolean) -> Unit {

    override fun invoke(enabled: Boolean) {
        Timber.d("Firebase Analytics enablement updated for Google Analytics enabled=$enabled")
    }
}
