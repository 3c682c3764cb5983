package app.lifecycle.observers

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.experiments.RemoteConfigExperimentFlags
import app.experiments.RemoteConfigExperimentStatus
import navigation.NavigationHost
import rx.ioMainCompletable
import yf.d

class FirebaseExperimentObserver(
  private val updateRemoteConfigExperimentUseCase: RemoteConfigExperimentStatus,
  private val resetRemoteConfigExperimentUseCase: RemoteConfigExperimentFlags,
) : DefaultLifecycleObserver, NavigationHost {

  private val disposables = hf.a_2()

  /**
   * Resetting experiment state is exposed through navigator(), separate from the update that runs
   * on start.
   */
  override fun navigator(): gf.b_2 =
    resetRemoteConfigExperimentUseCase.getExperiment()

  override fun onStart(owner: LifecycleOwner) {
    // The experiment status is refreshed on every start, not once per process; stop disposes a
    // refresh still in flight.
    val disposable = updateRemoteConfigExperimentUseCase.getExperimentStatus()
      .ioMainCompletable()
      .d(
        { Yg.a_2.a.d(it, "firebase experiment remote config update failed") },
        { Yg.a_2.a.a("firebase experiment remote config updated") }
      )
    disposables.e(disposable)
  }

  override fun onStop(owner: LifecycleOwner) {
    disposables.f()
  }
}
