package app.lifecycle.observers

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import rx.ioMainMaybe
import snowplow.CombinedSource
import app.tracking2.SnowplowTrackerManager
import yf.k

class SnowplowObserver(
  private val observeSnowplowEnabledUseCase: CombinedSource,
  private val snowplowTrackerManager: SnowplowTrackerManager,
) : DefaultLifecycleObserver {

  private val disposables = hf.a_2()

  /**
   * Each start subscribes anew, so the first value after every start acts on the tracker again,
   * even if unchanged since the last stop.
   */
  override fun onStart(owner: LifecycleOwner) {
    super.onStart(owner)
    val disposable = observeSnowplowEnabledUseCase.execute()
      .v() // only pass on changed values
      .ioMainMaybe()
      .k {
        when {
          it -> snowplowTrackerManager.restart()
          else -> snowplowTrackerManager.releaseTracker()
        }
      }
    disposables.e(disposable)
  }

  override fun onStop(owner: LifecycleOwner) {
    super.onStop(owner)
    disposables.f()
  }
}
