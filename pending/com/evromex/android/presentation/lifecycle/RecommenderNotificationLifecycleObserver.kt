/*
 * Maintains a chain of WorkManager one-time requests that fire recommender notifications according
 * to loaded settings. On start, or when rescheduleRecommenderNotifications is subscribed, the
 * observer validates the token and zips four settings into NotificationSettings. It then either
 * enqueues a new chain under one unique work name or cancels that name when the feature is
 * disabled. Because scheduling and every cancel path share that name,
 * cancelRecommenderNotifications removes whatever the last refresh enqueued. Subscriptions live in
 * a composite disposable cleared in onStop.
 */
package com.evromex.android.presentation.lifecycle

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.Operation
import androidx.work.WorkManager
import androidx.work.workDataOf
import core.ClockProvider as ValidateTokenUseCase
import com.evromex.android.presentation.notification.RecommenderNotificationWorker
import dates.calendar
import dates.nextPeakTime
import app.notifications.LoadRemoveNotificationFuzzinessUseCase
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.concurrent.TimeUnit
import kotlin.math.roundToLong
import kotlin.random.Random
import notifications.RecommenderNotificationCanceler
import recommender.CheckRecommenderPushesFeatureEnabledUseCase
import recommender.LoadDaysToNextPushRecommendationUseCase
import recommender.LoadRepeatPushRecommendationUseCase
import rx.applySingleSchedulers
import scheduling.daysOfNthNotification
import timber.log.Timber

class RecommenderNotificationLifecycleObserver(
  private val context: Context,
  private val checkRecommenderPushesFeatureEnabledUseCase: CheckRecommenderPushesFeatureEnabledUseCase,
  private val loadDaysToNextPushRecommendationUseCase: LoadDaysToNextPushRecommendationUseCase,
  private val loadRepeatPushRecommendationUseCase: LoadRepeatPushRecommendationUseCase,
  private val validateTokenUseCase: ValidateTokenUseCase,
  private val loadRemoveNotificationFuzzinessUseCase: LoadRemoveNotificationFuzzinessUseCase,
) : DefaultLifecycleObserver, RecommenderNotificationCanceler {

  private val lifecycleDisposables = CompositeDisposable()

  private fun cancelRecommenderWork(): Operation =
    WorkManager.getInstance(context)
      .cancelUniqueWork("recommender notification worker")

  /**
   * Converts fractional days to milliseconds and adds the fuzziness as minutes. For example, days
   * 0.5 and fuzziness 10 give 43,200,000 + 600,000 = 43,800,000 ms.
   */
  private fun calculateDelayMillis(days: Double, fuzziness: Int): Long =
    (days * TimeUnit.DAYS.toMillis(1)).roundToLong() + TimeUnit.MINUTES.toMillis(fuzziness.toLong())

  private fun scheduleNotifications(notificationSettings: NotificationSettings) {
    // The destructuring is positional, so it depends on the property order of
    // NotificationSettings. The enabled flag is dropped because the caller has already checked it.
    val (_, daysToNextPushRecommendation, repeatPushRecommendation, removeNotificationFuzziness) = notificationSettings

    // One fuzziness value is drawn per refresh and shared by every request in the chain.
    val fuzziness = randomFuzziness(removeNotificationFuzziness)
    Timber.d("Push fuzziness is $fuzziness minutes")

    val workRequests =
      mutableListOf<OneTimeWorkRequest>().apply {
        // it is the zero-based push index. It sets the day offset through daysOfNthNotification
        // and is passed to the worker as input data. A repeat count of zero adds no requests.
        repeat(repeatPushRecommendation) {
          val daysOfNextPush = daysOfNthNotification(daysToNextPushRecommendation, it)

          val delayMillis: Long
          // For these pushes, the delay is the gap between the current clock and the moment
          // nextPeakTime picks for that offset and fuzziness.
          if (daysOfNextPush >= 1) {
            // Pushes a day or more away are moved to the next peak time
            val nextPeakTime = calendar {}.nextPeakTime(daysOfNextPush, fuzziness)
            delayMillis = nextPeakTime.time - System.currentTimeMillis()

            Timber.d("Schedule next Push to peak time: $nextPeakTime in $delayMillis Milliseconds")
          } else {
            // Pushes less than a day away use the plain offset plus fuzziness.
            val delayMinutes = calculateDelayMillis(daysOfNextPush, fuzziness)

            Timber.d("Next Push scheduled for this day in $delayMinutes Milliseconds")
            delayMillis = delayMinutes
          }

          // Each request waits for a connected network before running.
          add(
            OneTimeWorkRequest.Builder(RecommenderNotificationWorker::class.java)
              .setInitialDelay(delayMillis, TimeUnit.MILLISECONDS)
              .setConstraints(
                Constraints(
                  NetworkType.CONNECTED,
                ),
              )
              .setInputData(
                workDataOf("key input data notification id index" to it),
              )
              .build(),
          )
        }
      }

    // REPLACE cancels any chain already under this name, so a refresh does not stack a second set
    // of pushes on top of the first.
    WorkManager.getInstance(context)
      .enqueueUniqueWork("recommender notification worker", ExistingWorkPolicy.REPLACE, workRequests)
  }

  /**
   * nextInt excludes its upper bound, so the result is 0 to 19 minutes, or 0 when removeFuzziness
   * is true.
   */
  private fun randomFuzziness(removeFuzziness: Boolean): Int =
    // Wait max 20min before actually sending notification
    if (!removeFuzziness) Random.nextInt(0, 20) else 0

  /**
   * zip waits for all four sources and passes their values in order to the constructor. An error
   * from any source fails the whole Single.
   */
  private fun buildSettingsFlow(): Single<NotificationSettings> =
    Single.zip(
      checkRecommenderPushesFeatureEnabledUseCase.check(),
      loadDaysToNextPushRecommendationUseCase.load(),
      loadRepeatPushRecommendationUseCase.load(),
      loadRemoveNotificationFuzzinessUseCase.load(),
      ::NotificationSettings,
    )

  /**
   * Each call adds its own subscription, and earlier ones stay active until onStop clears them.
   */
  private fun refreshNotificationSchedule() {
    lifecycleDisposables.add(
      validateTokenUseCase
        .validate()
        .andThen(buildSettingsFlow())
        .applySingleSchedulers()
        .subscribeBy(
          { Timber.e(it, "schedule recommender notification failed") },
          {
            // Scheduling or cancelling happens inside the success callback, on the thread
            // applySingleSchedulers delivers to.
            if (it.recommenderPushesFeatureEnabled) {
              Timber.d("schedule recommender notification with $it")
              scheduleNotifications(it)
            } else {
              Timber.d("cancel recommender notification with $it")
              cancelRecommenderWork()
            }
          },
        ),
    )
  }

  /**
   * fromAction runs the cancel only when subscribed, and the returned Operation is not awaited.
   */
  override fun cancelRecommenderNotifications(): Completable =
    Completable.fromAction { cancelRecommenderWork() }

  /**
   * This Completable finishes as soon as the refresh is started. The settings load and scheduling
   * happen later, in the separate subscription.
   */
  fun rescheduleRecommenderNotifications(): Completable =
    Completable.fromAction { refreshNotificationSchedule() }

  override fun onStart(owner: LifecycleOwner) {
    refreshNotificationSchedule()
  }

  override fun onStop(owner: LifecycleOwner) {
    lifecycleDisposables.clear()
  }

  /**
   * The property order must match both the zip sources and the destructuring in
   * scheduleNotifications.
   */
  internal data class NotificationSettings(
    val recommenderPushesFeatureEnabled: Boolean,
    val daysToNextPushRecommendation: Double,
    val repeatPushRecommendation: Int,
    val removeNotificationFuzziness: Boolean,
  )

  companion object
}
