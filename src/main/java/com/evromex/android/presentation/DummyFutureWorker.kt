/*
 * WorkManager worker that, when run, writes one log line and reports success without touching its
 * context or input data.
 */
package com.evromex.android.presentation

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.logging.Logger

class DummyFutureWorker(
	private val appContext: Context,
	workerParams: WorkerParameters,
) : Worker(appContext, workerParams) {

	override fun doWork(): Result {
		Logger.log("DummyFutureWorker doWork() - A long time has passed...")

		return Result.success()
	}

	companion object {

		const val LIMIT = 8
	}
}
