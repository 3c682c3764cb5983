/*
 * Receives push messages and turns each one into a monitoring notification and a cooking-activity
 * update, then arranges a delayed job that marks both stale. onMessageReceived maps the message
 * data into the two models and decides once whether the message is fresh. Both handlers use that
 * flag. Rx subscriptions from message and token handling share one CompositeDisposable, which is
 * disposed in onDestroy. workManager is assigned in onCreate, before any message is handled.
 */
package com.evromex.android.landara

import app.logging.Logger
import app.cooking2.WelnoNor
import app.monitoring.info.LandaRaInfo
import monitoring.RemoteMonitoringRepository
import app.notifications2.NotificationModelMapper
import app.notifications2.NotificationViewMapper
import app.rx.ioMain
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.squareup.moshi.Moshi
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import org.koin.android.ext.android.inject
import token.TokenRepository
import welnonor.WelnoNorCompleter
import welnonor.WelnoNorUpdater
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * implementation of Firebase Cloud Messages
 */
class PushNotificationService : FirebaseMessagingService() {

    private lateinit var workManager: WorkManager

    private val disposables = CompositeDisposable()

    private val landaRaRepository: RemoteMonitoringRepository by inject()
    private val landaRaMapper: NotificationViewMapper by inject()

    private val welnoNorMapper: NotificationModelMapper by inject()
    private val welnoNorUpdater: WelnoNorUpdater by inject()
    private val welnoNorCompleter: WelnoNorCompleter by inject()
    private val tokenRepository: TokenRepository by inject()

    private val moshi: Moshi by inject()

    /**
     * A DONE activity is completed by id whether or not the message is fresh. A fresh unfinished
     * one is updated. A stale unfinished one yields an already-completed Completable, so nothing
     * changes.
     */
    private fun buildWelnoNorCompletable(welnoNor: WelnoNor, isNotificationNotOlderThanCachedNotification: Boolean): Completable {
        return if (welnoNor.state == WelnoNor.WelnoNorState.DONE) {
            welnoNorCompleter.complete(welnoNor.id)
        } else if (isNotificationNotOlderThanCachedNotification) {
            welnoNorUpdater.update(welnoNor)
        } else {
            Completable.complete()
        }
    }

    private fun subscribeWelnoNor(welnoNor: WelnoNor, isNotificationNotOlderThanCachedNotification: Boolean) {
        buildWelnoNorCompletable(welnoNor, isNotificationNotOlderThanCachedNotification).ioMain()
            .subscribeBy(
                onComplete = { Logger.debug("Cooking activity handled successfully") },
                onError = { Logger.error(it, "Cooking activity could not be handled") }
            ).let {
                // Kept so that onDestroy can dispose the subscription if the service stops first.
                disposables.add(it)
            }
    }

    private fun handleLandaRaInfo(landaRaInfo: LandaRaInfo, isNotificationNotOlderThanCachedNotification: Boolean) {
        // Done entries are dismissed even when the message is stale; unfinished ones are shown
        // only when fresh.
        when (landaRaInfo.isDone()) {
            true -> landaRaRepository.dismissNotification(landaRaInfo.id)
            false -> if (isNotificationNotOlderThanCachedNotification) {
                landaRaRepository.showNotification(landaRaInfo)
            }
        }
    }

    private fun scheduleStaleStateWork(landaRaInfo: LandaRaInfo?, welnoNor: WelnoNor?) {
        // A job is scheduled only for an unfinished entry that has a stale time. Otherwise any
        // pending job under its welnoNorId is cancelled, so a later done message stops an earlier
        // scheduled stale mark.
        if (landaRaInfo?.staleTimestamp != null && !landaRaInfo.isDone()) {
            val workRequest = OneTimeWorkRequestBuilder<LandaRaStaleStateWorker>()
                .setInputData(workDataOf(
                    "rmi info" to moshi.adapter(LandaRaInfo::class.java).toJson(landaRaInfo),
                    "cooking activity" to moshi.adapter(WelnoNor::class.java).toJson(welnoNor)))
                .setInitialDelay(landaRaInfo.staleTimestamp!!.time - System.currentTimeMillis(), TimeUnit.MILLISECONDS)
                .build()

            // Keyed by welnoNorId with REPLACE, so a newer message for the same activity swaps out
            // the pending job instead of adding a second one.
            workManager.enqueueUniqueWork(landaRaInfo.welnoNorId, ExistingWorkPolicy.REPLACE, workRequest)
        } else {
            landaRaInfo?.welnoNorId?.let {
                workManager.cancelUniqueWork(it)
            }
        }
    }

    override fun onCreate() {
        super.onCreate()

        workManager = WorkManager.getInstance(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        disposables.dispose()
    }

    /**
     * called when remote message arrive
     */
    override fun onMessageReceived(message: RemoteMessage) {
        val receivedTimestamp = Date()
        Logger.debug("onMessageReceived, message=$message")

        val receivedLandaRa = landaRaMapper.toNotificationView(message.data, receivedTimestamp)
        val receivedWelnoNor = welnoNorMapper.toNotificationModel(message.data, receivedTimestamp)

        // Fresh means the stale time is at or after the receive time. For example, a stale time of
        // 5000 ms against a receive time of 4000 ms is fresh, but against 6000 ms it is not. A
        // missing entry or a missing stale time counts as fresh.
        val isNotificationNotOlderThanCachedNotification = receivedLandaRa
            ?.staleTimestamp
            ?.let { staleTimestamp -> staleTimestamp >= receivedTimestamp }
            ?: true

        receivedLandaRa?.let { handleLandaRaInfo(it, isNotificationNotOlderThanCachedNotification) }
        receivedWelnoNor?.let { subscribeWelnoNor(it, isNotificationNotOlderThanCachedNotification) }

        // Runs after both handlers. When the monitoring entry is null, nothing is scheduled or
        // cancelled.
        scheduleStaleStateWork(receivedLandaRa, receivedWelnoNor)
    }

    /**
     * called when a new token is generated, register the new token to backend services
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Logger.debug("on new Token, token=$token")

        // registerToken takes no argument, so the token string is used here only for logging.
        tokenRepository.registerToken().ioMain()
            .subscribeBy(
                onComplete = { Logger.debug("new token successfully registered") },
                onError = { Logger.error(it, "new token could not be registered") }
            ).let {
                disposables.add(it)
            }
    }
}
