package app.lifecycle.observers

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import rx.ioMainMaybe
import yf.k

class RetryConfigObserver(
  private val observeRetryConfigUseCase: retry.RetryConfigObserver,
) : DefaultLifecycleObserver {

  private val disposables = hf.a_2()

  /**
   * Observation lives only between start and stop; stop disposes it and the next start subscribes
   * again.
   */
  override fun onStart(owner: LifecycleOwner) {
    val disposable = observeRetryConfigUseCase.observeRetryConfig()
      .ioMainMaybe()
      .k(
        { Yg.a_2.a.d(it, "retry config failed") },
        { Yg.a_2.a.a("retry config updated") }
      )
    disposables.e(disposable)
  }

  override fun onStop(owner: LifecycleOwner) {
    disposables.f()
  }
}
