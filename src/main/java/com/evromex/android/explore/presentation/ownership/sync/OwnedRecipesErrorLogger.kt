/*
 * Logs a failed owned-recipes load; the ownership sync worker passes it to doOnError.
 */
package com.evromex.android.explore.presentation.ownership.sync

import io.reactivex.rxjava3.functions.Consumer
import app.logging.Logger

internal object OwnedRecipesErrorLogger : Consumer<Throwable> {
  override fun accept(it: Throwable) = Logger.logError(it, "sync ownership load owned recipes failed")
}
