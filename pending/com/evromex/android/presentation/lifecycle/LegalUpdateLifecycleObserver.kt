/*
 * Keeps a legal-update subscription open while the owner is started. Each non-empty emission is
 * sent as a broadcast with the legal-update action, and empty ones are skipped. The subscription
 * is added in onStart and dropped in onStop, so each start/stop cycle has its own.
 */
package com.evromex.android.presentation.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import broadcast.RxBroadcast
import broadcast.broadcastOf
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import legal.ObserveLegalUpdateUseCase
import timber.log.Timber

class LegalUpdateLifecycleObserver(
  private val rxBroadcast: RxBroadcast,
  private val observeLegalUpdateUseCase: ObserveLegalUpdateUseCase,
) : DefaultLifecycleObserver {

  private val lifecycleDisposables = CompositeDisposable()

  override fun onStart(owner: LifecycleOwner) {
    lifecycleDisposables.add(
      observeLegalUpdateUseCase
        .observe()
        .flatMapCompletable {
          // flatMapCompletable runs one send per emission. An empty value completes at once, so
          // the stream keeps listening, while a failed send ends it through the error log.
          if (it.isNotEmpty()) {
            rxBroadcast.send(
              "com.garrorio.evromex.ACTION_START_WEB_VIEW_FOR_LEGAL_UPDATE",
              broadcastOf(it),
            )
          } else {
            Completable.complete()
          }
        }
        .subscribeBy(
          { Timber.e(it, "Legal update failed") },
          { Timber.d("Legal update success") },
        ),
    )
  }

  override fun onStop(owner: LifecycleOwner) {
    // clear, unlike dispose, leaves the container usable, so the next onStart can add a fresh
    // subscription.
    lifecycleDisposables.clear()
  }
}
