/*
 * Observes the retry config on the ioMain helper while the owner is started, logging errors and
 * updates. The constructor type is written fully qualified because it shares this class's simple
 * name.
 */
package app.lifecycle.observers

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.rx.ioMain
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import timber.log.Timber

class RetryConfigObserver(
  private val observeRetryConfigUseCase: app.retry.RetryConfigObserver,
) : DefaultLifecycleObserver {

  private val disposables = CompositeDisposable()

  override fun onStart(owner: LifecycleOwner) {
    val disposable = observeRetryConfigUseCase.observeRetryConfig()
      .ioMain()
      .subscribeBy(
        { Timber.e(it, "retry config failed") },
        { Timber.d("retry config updated") }
      )
    disposables.add(disposable)
  }

  /**
   * Disposes the subscription but keeps the container reusable for the next start.
   */
  override fun onStop(owner: LifecycleOwner) {
    disposables.clear()
  }
}
