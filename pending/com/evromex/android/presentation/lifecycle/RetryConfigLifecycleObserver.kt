/*
 * Keeps a subscription to the retry config stream while the owner is started, using the schedulers
 * set by applyObservableSchedulers. Emitted values are only logged. An error is logged and ends
 * the subscription until the next onStart subscribes again.
 */
package com.evromex.android.presentation.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import retry.ObserveRetryConfigUseCase
import rx.applyObservableSchedulers
import timber.log.Timber

class RetryConfigLifecycleObserver(
  private val observeRetryConfigUseCase: ObserveRetryConfigUseCase,
) : DefaultLifecycleObserver {

  private val lifecycleDisposables = CompositeDisposable()

  override fun onStart(owner: LifecycleOwner) {
    lifecycleDisposables.add(
      observeRetryConfigUseCase
        .observe()
        .applyObservableSchedulers()
        .subscribeBy(
          { Timber.e(it, "retry config failed") },
          { Timber.d("retry config updated") },
        ),
    )
  }

  override fun onStop(owner: LifecycleOwner) {
    // clear, not dispose, so the container can take a new subscription on the next start.
    lifecycleDisposables.clear()
  }
}
