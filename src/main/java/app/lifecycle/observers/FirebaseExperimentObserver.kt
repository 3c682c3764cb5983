/*
 * Refreshes the remote config experiment status on every lifecycle start and logs the outcome, and
 * stops that work on every stop. navigator() returns the flags' getExperiment completable without
 * subscribing to it, so the caller decides when it runs.
 */
package app.lifecycle.observers

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.experiments.RemoteConfigExperimentFlags
import app.experiments.RemoteConfigExperimentStatus
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import navigation.NavigationHost
import app.rx.ioMainCompletable
import timber.log.Timber

class FirebaseExperimentObserver(
  private val updateRemoteConfigExperimentUseCase: RemoteConfigExperimentStatus,
  private val resetRemoteConfigExperimentUseCase: RemoteConfigExperimentFlags,
) : DefaultLifecycleObserver, NavigationHost {

  private val disposables = CompositeDisposable()

  override fun navigator(): Completable =
    resetRemoteConfigExperimentUseCase.getExperiment()

  override fun onStart(owner: LifecycleOwner) {
    val disposable = updateRemoteConfigExperimentUseCase.getExperimentStatus()
      .ioMainCompletable()
      .subscribeBy(
        { Timber.e(it, "firebase experiment remote config update failed") },
        { Timber.d("firebase experiment remote config updated") }
      )
    disposables.add(disposable)
  }

  override fun onStop(owner: LifecycleOwner) {
    // clear() disposes a pending refresh but keeps the container usable, so the next onStart can
    // add a new subscription.
    disposables.clear()
  }
}
