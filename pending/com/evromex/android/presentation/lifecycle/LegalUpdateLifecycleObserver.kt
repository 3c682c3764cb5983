package com.evromex.android.presentation.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import broadcast.RxBroadcast
import broadcast.broadcastOf
import gr.a_2
import io.d
import legal.ObserveLegalUpdateUseCase

/**
 * Forwards pending legal updates to the legal web view screen while the owner is started.
 */
class LegalUpdateLifecycleObserver(
  private val rxBroadcast: RxBroadcast,
  private val observeLegalUpdateUseCase: ObserveLegalUpdateUseCase,
) : DefaultLifecycleObserver {

  private val lifecycleDisposables = rn.a_2()

  override fun onStart(owner: LifecycleOwner) {
    lifecycleDisposables.b(
      observeLegalUpdateUseCase
        .observe()
        .N {
          // Only a non-empty update result opens the legal web view; an empty result sends no
          // broadcast.
          if (it.isNotEmpty()) {
            rxBroadcast.send(
              "com.garrorio.evromex.ACTION_START_WEB_VIEW_FOR_LEGAL_UPDATE",
              broadcastOf(it),
            )
          } else {
            qn.b_2.m()
          }
        }
        .d(
          { a_2.a.d(it, "Legal update failed") },
          { a_2.a.a("Legal update success") },
        ),
    )
  }

  override fun onStop(owner: LifecycleOwner) {
    lifecycleDisposables.e()
  }
}
