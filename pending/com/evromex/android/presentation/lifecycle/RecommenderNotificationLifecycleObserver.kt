package com.evromex.android.presentation.lifecycle

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.work.workDataOf
import auth.ValidateTokenUseCase
import com.evromex.android.presentation.notification.RecommenderNotificationWorker
import dates.calendar
import dates.nextPeakTime
import fuzziness.LoadRemoveNotificationFuzzinessUseCase
import g4.e_2
import g4.l_2
import g4.m_2
import g4.n_2
import g4.v_2
import gr.a_2
import io.h
import java.util.concurrent.TimeUnit
import kotlin.math.roundToLong
import kotlin.random.Random
import notifications.RecommenderNotificationCanceler
import recommender.CheckRecommenderPushesFeatureEnabledUseCase
import recommender.LoadDaysToNextPushRecommendationUseCase
import recommender.LoadRepeatPushRecommendationUseCase
import rx.applySingleSchedulers
import scheduling.daysOfNthNotification

/**
 * Schedules recommender push workers on start, or cancels them when the feature is disabled.
 */
class RecommenderNotificationLifecycleObserver(
  private val context: Context,
  private val checkRecommenderPushesFeatureEnabledUseCase: CheckRecommenderPushesFeatureEnabledUseCase,
  private val loadDaysToNextPushRecommendationUseCase: LoadDaysToNextPushRecommendationUseCase,
  private val loadRepeatPushRecommendationUseCase: LoadRepeatPushRecommendationUseCase,
  private val validateTokenUseCase: ValidateTokenUseCase,
  private val loadRemoveNotificationFuzzinessUseCase: LoadRemoveNotificationFuzzinessUseCase,
) : DefaultLifecycleObserver, RecommenderNotificationCanceler {

  private val lifecycleDisposables = rn.a_2()

  private fun cancelRecommenderWork(): n_2 =
    v_2.h(context)
      .b("recommender notification worker")

  /**
   * Example: 0.5 days with 10 minutes fuzziness gives 43,200,000 + 600,000 = 43,800,000 ms.
   */
  private fun calculateDelayMillis(days: Double, fuzziness: Int): Long =
    (days * TimeUnit.DAYS.toMillis(1)).roundToLong() + TimeUnit.MINUTES.toMillis(fuzziness.toLong())

  private fun scheduleNotifications(notificationSettings: NotificationSettings) {
    // The enabled flag is skipped because the caller has already checked it.
    val (_, daysToNextPushRecommendation, repeatPushRecommendation, removeNotificationFuzziness) = notificationSettings

    val fuzziness = randomFuzziness(removeNotificationFuzziness)
    a_2.a.a("Push fuzziness is $fuzziness minutes")

    val workRequests =
      mutableListOf<m_2>().apply {
        // Zero repeats builds an empty list; each index picks its own day offset and is passed to
        // the worker as input data.
        repeat(repeatPushRecommendation) {
          val daysOfNextPush = daysOfNthNotification(daysToNextPushRecommendation, it)

          val delayMillis: Long
          if (daysOfNextPush >= 1) {
            // Pushes a day or more away are moved to the next peak time
            val nextPeakTime = calendar {}.nextPeakTime(daysOfNextPush, fuzziness)
            delayMillis = nextPeakTime.time - System.currentTimeMillis()

            a_2.a.a("Schedule next Push to peak time: $nextPeakTime in $delayMillis Milliseconds")
          } else {
            val delayMinutes = calculateDelayMillis(daysOfNextPush, fuzziness)

            a_2.a.a("Next Push scheduled for this day in $delayMinutes Milliseconds")
            delayMillis = delayMinutes
          }

          add(
            m_2.a_2(RecommenderNotificationWorker::class.java)
              .k(delayMillis, TimeUnit.MILLISECONDS)
              .i(
                g4.b_2(
                  l_2.CONNECTED,
                ),
              )
              .l(
                workDataOf("key input data notification id index" to it),
              )
              .b(),
          )
        }
      }

    // All requests share one unique work name with REPLACE, the same name cancelRecommenderWork
    // uses.
    v_2.h(context)
      .g("recommender notification worker", e_2.REPLACE, workRequests)
  }

  /**
   * Random.nextInt excludes its upper bound, so fuzziness ranges from 0 to 19 minutes.
   */
  private fun randomFuzziness(removeFuzziness: Boolean): Int =
    // Wait max 20min before actually sending notification
    if (!removeFuzziness) Random.nextInt(0, 20) else 0

  /**
   * The four sources must stay in the order of the NotificationSettings constructor parameters.
   */
  private fun buildSettingsFlow(): qn.w_2<NotificationSettings> =
    qn.w_2.P(
      checkRecommenderPushesFeatureEnabledUseCase.check(),
      loadDaysToNextPushRecommendationUseCase.load(),
      loadRepeatPushRecommendationUseCase.load(),
      loadRemoveNotificationFuzzinessUseCase.load(),
      ::NotificationSettings,
    )

  /**
   * Settings load only after the token validates; a failure is just logged and leaves existing
   * work in place.
   */
  private fun refreshNotificationSchedule() {
    lifecycleDisposables.b(
      validateTokenUseCase
        .validate()
        .k(buildSettingsFlow())
        .applySingleSchedulers()
        .h(
          { a_2.a.d(it, "schedule recommender notification failed") },
          {
            if (it.recommenderPushesFeatureEnabled) {
              a_2.a.a("schedule recommender notification with $it")
              scheduleNotifications(it)
            } else {
              a_2.a.a("cancel recommender notification with $it")
              cancelRecommenderWork()
            }
          },
        ),
    )
  }

  override fun cancelRecommenderNotifications(): qn.b_2 =
    qn.b_2.D { cancelRecommenderWork() }

  fun rescheduleRecommenderNotifications(): qn.b_2 =
    qn.b_2.D { refreshNotificationSchedule() }

  override fun onStart(owner: LifecycleOwner) {
    refreshNotificationSchedule()
  }

  override fun onStop(owner: LifecycleOwner) {
    lifecycleDisposables.e()
  }

  internal data class NotificationSettings(
    val recommenderPushesFeatureEnabled: Boolean,
    val daysToNextPushRecommendation: Double,
    val repeatPushRecommendation: Int,
    val removeNotificationFuzziness: Boolean,
  )

  companion object
}
