/*
 * Function object passed as the force-update observer's onError handler; it logs the throwable at
 * error level.
 */
package com.evromex.android.presentation.lifecycle

import timber.log.Timber

internal object ForceUpdateErrorLogger : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        Timber.e(throwable, "check force update failed")
    }
}
