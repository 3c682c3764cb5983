/*
 * On login, refreshes the experiment status and runs the recommender observer's
 * scheduleCompletable only after that refresh completes. If the refresh fails, scheduling is
 * skipped and the error reaches whoever subscribed to onLogin.
 */
package app.lifecycle.observers

import app.login.handler.AccessibilityListener
import app.experiments.RemoteConfigExperimentStatus
import io.reactivex.rxjava3.core.Completable

class RemoteConfigExperimentInitializer(
  private val updateRemoteConfigExperimentUseCase: RemoteConfigExperimentStatus,
  private val recommenderNotificationLifecycleObserver: RecommenderNotificationObserver,
) : AccessibilityListener {

  // once the experiment config is updated, schedule the recommender notifications
  override fun onLogin(): Completable =
    updateRemoteConfigExperimentUseCase.getExperimentStatus()
      .andThen(
        recommenderNotificationLifecycleObserver.scheduleCompletable()
      )
}
