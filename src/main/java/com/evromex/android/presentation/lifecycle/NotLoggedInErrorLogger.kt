/*
 * RxJava Consumer that logs a warning on failure; the throwable itself is neither logged nor
 * rethrown.
 */
package com.evromex.android.presentation.lifecycle

import io.reactivex.rxjava3.functions.Consumer
import timber.log.Timber

internal object NotLoggedInErrorLogger : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        Timber.w("not logged in or retrieving outdated widget ids failed")
    }
}
