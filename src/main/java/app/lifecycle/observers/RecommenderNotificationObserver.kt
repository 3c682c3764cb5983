/*
 * Decides whether recommender push notifications are scheduled and queues them in WorkManager.
 * observeAndSchedule runs the validate() completable, then loads four settings into one
 * NotificationSettings. If the feature is on, it builds one delayed one-time request per repeat
 * and enqueues them under one unique name; otherwise it cancels that name. onStart,
 * scheduleCompletable and navigator trigger this work, and onStop disposes a load still in flight.
 */
package app.lifecycle.observers

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.evromex.android.presentation.notification.RecommenderNotificationWorker
import app.util.dates.DateTimes
import java.util.concurrent.TimeUnit
import kotlin.math.roundToLong
import kotlin.random.Random
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import navigation.NavigationHost
import app.notifications.LoadRemoveNotificationFuzzinessUseCase
import recommender.CheckRecommenderPushesFeatureEnabledUseCase
import recommender.LoadDaysToNextPushRecommendationUseCase
import recommender.LoadRepeatPushRecommendationUseCase
import app.rx.ioMainSingle
import app.deeplink3.PeakCurve
import core.ClockProvider
import timber.log.Timber

class RecommenderNotificationObserver(
  private val context: Context,
  private val checkRecommenderPushesFeatureEnabledUseCase: CheckRecommenderPushesFeatureEnabledUseCase,
  private val loadDaysToNextPushRecommendationUseCase: LoadDaysToNextPushRecommendationUseCase,
  private val loadRepeatPushRecommendationUseCase: LoadRepeatPushRecommendationUseCase,
  private val validateTokenUseCase: ClockProvider,
  private val loadRemoveNotificationFuzzinessUseCase: LoadRemoveNotificationFuzzinessUseCase,
) : DefaultLifecycleObserver, NavigationHost {

  private val disposables = CompositeDisposable()

  /**
   * This is a data class, so the Timber lines below print all four fields through toString.
   */
  private data class NotificationSettings(
    val recommenderPushesFeatureEnabled: Boolean,
    val daysToNextPushRecommendation: Double,
    val repeatPushRecommendation: Int,
    val removeNotificationFuzziness: Boolean,
  )

  companion object {

    private const val RECOMMENDER_NOTIFICATION_WORKER_NAME = "recommender notification worker"
    private const val NOTIFICATION_ID_INDEX = "key input data notification id index"
  }

  /**
   * Completes once observeAndSchedule returns. The scheduling runs in the subscription that call
   * adds to disposables, so onStop can still dispose it.
   */
  fun scheduleCompletable() = Completable.fromCallable { observeAndSchedule() }

  override fun onStart(owner: LifecycleOwner) = observeAndSchedule()

  override fun onStop(owner: LifecycleOwner) {
    disposables.clear()
  }

  /**
   * Cancels every queued recommender request under the unique name, but only when the returned
   * completable is subscribed.
   */
  override fun navigator(): Completable = Completable.fromCallable { cancelRecommenderWork() }

  private fun observeAndSchedule() {
    // validate the token first, then load the settings
    val disposable = validateTokenUseCase.validate()
      .andThen(combinedSettings())
      .ioMainSingle()
      .subscribeBy(
        { Timber.e(it, "schedule recommender notification failed") },
        {
          // Because this flag chooses between schedule and cancel, switching the feature off
          // removes already queued pushes on the next start.
          if (it.recommenderPushesFeatureEnabled) {
            Timber.d("schedule recommender notification with $it")
            scheduleRecommenderNotification(it)
          } else {
            Timber.d("cancel recommender notification with $it")
            cancelRecommenderWork()
          }
        }
      )
    disposables.add(disposable)
  }

  /**
   * zip emits only after all four sources succeed. If any one fails, the error is logged and
   * nothing is scheduled or cancelled.
   */
  private fun combinedSettings() = Single.zip(
    checkRecommenderPushesFeatureEnabledUseCase.execute(),
    loadDaysToNextPushRecommendationUseCase.execute(),
    loadRepeatPushRecommendationUseCase.execute(),
    loadRemoveNotificationFuzzinessUseCase.load(),
    { enabled, days, repeat, remove ->
      NotificationSettings(enabled, days, repeat, remove)
    }
  )

  private fun cancelRecommenderWork() =
    WorkManager.getInstance(context).cancelUniqueWork(RECOMMENDER_NOTIFICATION_WORKER_NAME)

  private fun scheduleRecommenderNotification(settings: NotificationSettings) {
    val daysToNextPush = settings.daysToNextPushRecommendation
    // Drawn once per scheduling pass, so every request in this batch shares the same minute
    // offset.
    val fuzziness = randomFuzziness(settings.removeNotificationFuzziness)

    Timber.d("Push fuzziness is $fuzziness minutes")

    val requests = mutableListOf<OneTimeWorkRequest>()
    (0 until settings.repeatPushRecommendation).forEach {
      // Each repeat index gets its own delivery day. Values of one day or more are scheduled at
      // peak time, and smaller values become an offset counted from now.
      val deliveryDay = PeakCurve.peakFactor(daysToNextPush, it)
      val delay: Long
      if (deliveryDay >= 1.0) { // Schedule Push at peak time of delivery day
        val peakTime = DateTimes.peakTimeAfter(
          DateTimes.calendar { },
          deliveryDay,
          fuzziness
        )
        // The delay is measured from the current wall clock time to the computed peak time.
        delay = peakTime.time - System.currentTimeMillis()
        Timber.d("Schedule next Push to peak time: $peakTime in $delay Milliseconds")
      } else { // Send at same day as last Push
        delay = calculateDelayMillis(deliveryDay, fuzziness)
        Timber.d("Next Push scheduled for this day in $delay Milliseconds")
      }
      val workRequest = OneTimeWorkRequest.Builder(RecommenderNotificationWorker::class.java)
        .setInitialDelay(delay, TimeUnit.MILLISECONDS)
        .setConstraints(
          Constraints(requiredNetworkType = NetworkType.CONNECTED)
        ).apply {
          // The repeat index, running 0 to repeatPushRecommendation − 1, is passed to the worker
          // as input data under NOTIFICATION_ID_INDEX.
          setInputData(
            workDataOf(
              NOTIFICATION_ID_INDEX to it
            )
          )
        }.build()
      requests += workRequest
    }

    WorkManager.getInstance(context).apply {
      // REPLACE cancels any requests still pending under this name before adding the new ones, so
      // rescheduling on each start does not stack duplicates. Each initial delay counts from this
      // enqueue.
      enqueueUniqueWork(
        RECOMMENDER_NOTIFICATION_WORKER_NAME,
        ExistingWorkPolicy.REPLACE,
        requests,
      )
    }
  }

  /**
   * Example: 0.5 days and 10 minutes gives 43,200,000 + 600,000 = 43,800,000 ms.
   */
  private fun calculateDelayMillis(daysToNextPush: Double, minutes: Int) =
    (daysToNextPush * TimeUnit.DAYS.toMillis(1)).roundToLong() +
      TimeUnit.MINUTES.toMillis(minutes.toLong())

  private fun randomFuzziness(removeNotificationFuzziness: Boolean): Int {

    if (removeNotificationFuzziness) {
      return 0
    }

    // The upper bound is exclusive, so the offset is 0 to 19 minutes.
    return Random.nextInt(0, 20)
  }
}
