/*
 * Runs as a background job that marks a cached monitoring entry and a cooking activity as stale.
 * Each item arrives as JSON under a fixed input key. Each one that is present is parsed, then
 * copied with the current time as its end and the STALE state. The monitoring entry is then shown
 * again as a notification, and the cooking activity is sent to the updater.
 */
package com.evromex.android.landara

import app.logging.Logger
import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.cooking2.WelnoNor
import app.cooking2.WelnoNor.WelnoNorState.STALE
import app.monitoring.info.LandaRaInfo
import monitoring.RemoteMonitoringRepository
import com.squareup.moshi.Moshi
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import welnonor.WelnoNorUpdater
import java.util.Date

class LandaRaStaleStateWorker(context: Context, workerParams: WorkerParameters)
    : Worker(context, workerParams), KoinComponent {

    private val moshi: Moshi by inject()
    private val landaRaRepository: RemoteMonitoringRepository by inject()
    private val welnoNorUpdater: WelnoNorUpdater by inject()

    override fun doWork(): Result {
        return try {
            // One timestamp is shared, so both copies get the same end time.
            val currentTimestamp = Date()

            inputData.getString("rmi info")
                ?.run { moshi.adapter(LandaRaInfo::class.java).fromJson(this) }
                ?.copy(endTimestamp = currentTimestamp, state = STALE)
                ?.let {
                    landaRaRepository.showNotification(it)
                }

            inputData.getString("cooking activity")
                ?.run { moshi.adapter(WelnoNor::class.java).fromJson(this) }
                ?.copy(endTimestamp = currentTimestamp, state = STALE)
                ?.let {
                    // The update's outcome does not change the job's result: its errors reach only
                    // this callback and are logged. Parse exceptions fall to the catch below and
                    // fail the job.
                    welnoNorUpdater.update(it).subscribe({}, { error ->
                        Logger.error(error, "Error while trying to update the stale state")
                    })
                }

            Result.success()
        } catch (exception: Exception) {
            Logger.error(exception, "Error while trying to update the stale state")
            Result.failure()
        }
    }

    companion object
}
