/*
 * Starts or releases the Snowplow tracker from an enabled flag stream while the owner is started.
 * Repeated equal values are dropped, so the tracker is only restarted or released on an actual
 * change. On stop, the subscription is disposed.
 */
package app.lifecycle.observers

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.rx.ioMain
import app.articles.CombinedSource
import app.tracking2.SnowplowTrackerManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy

class SnowplowObserver(
  private val observeSnowplowEnabledUseCase: CombinedSource,
  private val snowplowTrackerManager: SnowplowTrackerManager,
) : DefaultLifecycleObserver {

  private val disposables = CompositeDisposable()

  override fun onStart(owner: LifecycleOwner) {
    super.onStart(owner)
    val disposable = observeSnowplowEnabledUseCase.execute()
      .distinctUntilChanged() // only pass on changed values
      .ioMain()
      .subscribeBy {
        // true restarts the tracker and false releases it. Errors have no handler here.
        when {
          it -> snowplowTrackerManager.restart()
          else -> snowplowTrackerManager.releaseTracker()
        }
      }
    disposables.add(disposable)
  }

  override fun onStop(owner: LifecycleOwner) {
    super.onStop(owner)
    disposables.clear()
  }
}
