/*
 * Schedules WorkManager jobs that require a network connection, either as unique periodic work or
 * unique one-time work, and offers helpers that join list items with a pipe.
 */
package sync

import android.content.Context
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

/**
 * Joins each element's string form; for example, [a, 1] gives "a|1", and an empty list gives an
 * empty string.
 */
fun joinWithPipe(list: List<*>): String =
    list.joinToString("|")

@JvmName("joinListWithPipe")
fun List<*>.joinWithPipe(): String = joinWithPipe(this)

fun enqueueUniquePeriodicWork(
    context: Context,
    workerClass: Class<out ListenableWorker>,
    workerName: String,
    tag: String? = null,
    interval: Long
) {
    // The interval is in milliseconds, and WorkManager applies its own minimum to periodic
    // intervals.
    val syncRequestBuilder =
        PeriodicWorkRequest.Builder(workerClass, interval, TimeUnit.MILLISECONDS)
            .setConstraints(Constraints(NetworkType.CONNECTED))
    // The tag is added only when it is non-null; otherwise the builder is used as it is.
    val request = (tag?.let {
        syncRequestBuilder.addTag(it)
    } ?: syncRequestBuilder).build()

    // CANCEL_AND_REENQUEUE cancels any existing work under workerName and enqueues this request in
    // its place.
    WorkManager.getInstance(context)
        .enqueueUniquePeriodicWork(
            workerName, ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE, request
        )
}

fun enqueueUniqueWork(
    context: Context,
    workerClass: Class<out ListenableWorker>,
    workerName: String,
    tag: String? = null,
    initialDelay: Long = 0,
    inputData: String? = null
) {
    // initialDelay is in milliseconds; the default of 0 lets the work start once the network
    // constraint is met.
    val syncRequestBuilder = OneTimeWorkRequest.Builder(workerClass)
        .setInitialDelay(initialDelay, TimeUnit.MILLISECONDS)
        .setConstraints(Constraints(NetworkType.CONNECTED))
    val builder = tag?.let {
        syncRequestBuilder.addTag(it)
    } ?: syncRequestBuilder
    // inputData is stored under the key "input data", so the worker must read it with that same
    // key.
    val data = Data.Builder()
        .put("input data", inputData)
        .build()
    val request = builder.setInputData(data).build()

    // REPLACE cancels any pending or running work with the same name before enqueueing this
    // request.
    WorkManager.getInstance(context)
        .enqueueUniqueWork(
            workerName, ExistingWorkPolicy.REPLACE, request
        )
}
