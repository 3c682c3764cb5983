package com.evromex.android.explore.presentation.ownership.sync

import jf.e_2
import logging.Logger

/**
 * Gives a failed subscription load its own log message, apart from owned-recipes failures.
 */
internal object SubscriptionsErrorLogger : e_2<Throwable> {
  override fun accept(it: Throwable) = Logger.logError(it, "sync ownership load subscriptions failed")
}
