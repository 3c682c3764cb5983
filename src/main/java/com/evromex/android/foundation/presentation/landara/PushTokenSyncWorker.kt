/*
 * WorkManager job that syncs the push token. It blocks on validate(), then either unregisters or
 * registers the token depending on the notification setting, and logs the start, the end and any
 * failure.
 */
package com.evromex.android.foundation.presentation.landara

import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.logging.Logger
import core.ClockProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import token.TokenRepository as PushTokenApi
import token.TokenRepository as PushTokenRepository

class PushTokenSyncWorker(
    private val context: Context,
    workerParams: WorkerParameters,
) : Worker(context, workerParams), KoinComponent {
    private val pushTokenSyncer by inject<ClockProvider>()
    /**
     * Both import aliases point at token.TokenRepository, so this field and pushTokenApi resolve
     * the same Koin type.
     */
    private val pushTokenRepository by inject<PushTokenRepository>()
    private val pushTokenApi by inject<PushTokenApi>()

    override fun doWork(): Result = try {
        Logger.info("Sync Firebase-Push token started")
        pushTokenSyncer.validate().blockingAwait()
        // Only on API 33 and above does a disabled notification setting lead to unregistering.
        // Older versions always register.
        if (Build.VERSION.SDK_INT >= 33 && !NotificationManagerCompat.from(context).areNotificationsEnabled()) { // disabled
            pushTokenApi.unregisterToken().blockingAwait()
        } else {
            pushTokenRepository.registerToken().blockingAwait()
        }
        Logger.info("Sync Firebase-Push token finished")
        Result.success()
    } catch (t: Throwable) {
        Logger.error(t, "Sync Firebase-Push token failed")
        // Any error ends in failure rather than retry, so WorkManager does not rerun this request.
        Result.failure()
    }
}
