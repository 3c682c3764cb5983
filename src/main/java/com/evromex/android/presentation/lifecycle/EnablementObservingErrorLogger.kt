/*
 * Function object used as the enablement observer's onError handler; it logs the throwable at
 * error level.
 */
package com.evromex.android.presentation.lifecycle

import timber.log.Timber

internal object EnablementObservingErrorLogger : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        Timber.e(throwable, "Firebase Analytics enablement observing failed")
    }
}
