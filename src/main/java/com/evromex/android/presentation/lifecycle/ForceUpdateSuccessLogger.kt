/*
 * onComplete handler for the force-update observer; it logs success at debug level.
 */
package com.evromex.android.presentation.lifecycle

import timber.log.Timber

internal object ForceUpdateSuccessLogger : () -> Unit {

    override fun invoke() {
        Timber.d("check force update successful")
    }
}
