/*
 * Resets stored state for the widget ids in an intent, blocking the worker thread until the reset
 * completes. It then logs the ids, or logs any runtime failure.
 */
package com.evromex.android.presentation.widget.latestrecipe.reset

import android.content.Intent
import androidx.core.app.JobIntentService
import app.logging.Logger
import widget.view.ResetWidgetScreen

class ResetWidgetStateService : JobIntentService() {

    override fun onHandleWork(intent: Intent) {
        val ids = intent.getIntArrayExtra("appWidgetIds") ?: return
        try {
            ResetWidgetScreen().resetWidgets(
                ids,
                intent.getBooleanExtra("should delete state", false)
            ).blockingAwait()

            Logger.info("reset widget state for ids ${ids.toList()}")
        } catch (e: RuntimeException) {
            Logger.error(e, "error while resetting widget state")
        }
    }

    companion object
}
