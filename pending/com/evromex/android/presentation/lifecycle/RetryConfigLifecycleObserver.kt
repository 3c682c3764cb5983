package com.evromex.android.presentation.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import gr.a_2
import io.j
import retry.ObserveRetryConfigUseCase
import rx.applyObservableSchedulers

/**
 * Keeps retry configuration updates flowing between onStart and onStop.
 */
class RetryConfigLifecycleObserver(
  private val observeRetryConfigUseCase: ObserveRetryConfigUseCase,
) : DefaultLifecycleObserver {

  private val lifecycleDisposables = rn.a_2()

  override fun onStart(owner: LifecycleOwner) {
    // Errors are only logged; the config stream is not restarted here.
    lifecycleDisposables.b(
      observeRetryConfigUseCase
        .observe()
        .applyObservableSchedulers()
        .j(
          { a_2.a.d(it, "retry config failed") },
          { a_2.a.a("retry config updated") },
        ),
    )
  }

  override fun onStop(owner: LifecycleOwner) {
    lifecycleDisposables.e()
  }
}
