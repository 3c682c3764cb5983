package app.lifecycle.observers

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.remoteconfig4.RemoteConfigStreamProvider
import yf.d

class RemoteConfigObserver

(
  private val updateRemoteConfigUseCase: RemoteConfigStreamProvider,
) : DefaultLifecycleObserver {

  private val disposables = hf.a_2()

  override fun onStart(owner: LifecycleOwner) {
    // Subscribed on every start and disposed on stop, so config updates are only observed while
    // the owner is started.
    val disposable = updateRemoteConfigUseCase.observeConfigUpdates()
      .d(
        { Yg.a_2.a.d(it, "update remote config failed") },
        { Yg.a_2.a.a("update remote config successful") }
      )
    disposables.e(disposable)
  }

  override fun onStop(owner: LifecycleOwner) {
    disposables.f()
  }
}
