/*
 * Subscribes to the remote config update stream whenever the owner starts and logs its failure or
 * success. No thread helper is applied, so it runs on the stream's own threads. On stop, the
 * subscription is disposed.
 */
package app.lifecycle.observers

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.remoteconfig4.RemoteConfigStreamProvider
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import timber.log.Timber

class RemoteConfigObserver

(
  private val updateRemoteConfigUseCase: RemoteConfigStreamProvider,
) : DefaultLifecycleObserver {

  private val disposables = CompositeDisposable()

  override fun onStart(owner: LifecycleOwner) {
    val disposable = updateRemoteConfigUseCase.observeConfigUpdates()
      .subscribeBy(
        { Timber.e(it, "update remote config failed") },
        { Timber.d("update remote config successful") }
      )
    disposables.add(disposable)
  }

  // clear() rather than dispose() lets onStart add a fresh subscription after a later restart.
  override fun onStop(owner: LifecycleOwner) {
    disposables.clear()
  }
}
