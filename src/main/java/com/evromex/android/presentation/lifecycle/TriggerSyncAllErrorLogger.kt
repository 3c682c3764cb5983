/*
 * RxJava Consumer used as onError for the sync-all trigger in AppLifecycleObserver; it logs the
 * throwable at error level.
 */
package com.evromex.android.presentation.lifecycle

import io.reactivex.rxjava3.functions.Consumer
import timber.log.Timber

internal object TriggerSyncAllErrorLogger : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        Timber.e(t, "trigger sync all failed")
    }
}
