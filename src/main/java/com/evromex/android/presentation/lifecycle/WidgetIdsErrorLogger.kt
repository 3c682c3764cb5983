/*
 * RxJava Consumer that logs a widget-id retrieval failure at error level, together with the
 * throwable.
 */
package com.evromex.android.presentation.lifecycle

import io.reactivex.rxjava3.functions.Consumer
import timber.log.Timber

internal object WidgetIdsErrorLogger : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        Timber.e(t, "retrieving outdated widget ids failed")
    }
}
