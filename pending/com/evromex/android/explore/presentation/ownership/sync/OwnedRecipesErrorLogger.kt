package com.evromex.android.explore.presentation.ownership.sync

import jf.e_2
import logging.Logger

/**
 * Gives a failed owned-recipes load its own log message, apart from subscription failures.
 */
internal object OwnedRecipesErrorLogger : e_2<Throwable> {
  override fun accept(it: Throwable) = Logger.logError(it, "sync ownership load owned recipes failed")
}
