package com.evromex.android.presentation.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import auth.ValidateTokenUseCase
import broadcast.RxBroadcast
import gr.a_2
import io.d
import policy.PrivacyPolicyArguments
import privacy.CheckPrivacyPolicyUpdatedUseCase
import rx.applyCompletableSchedulers

class PrivacyPolicyLifecycleObserver(
  private val rxBroadcast: RxBroadcast,
  private val isChinaBuild: Boolean,
  private val validateTokenUseCase: ValidateTokenUseCase,
  private val checkPrivacyPolicyUpdatedUseCase: CheckPrivacyPolicyUpdatedUseCase,
) : DefaultLifecycleObserver {

  private val lifecycleDisposables = rn.a_2()

  override fun onStart(owner: LifecycleOwner) {
    // Privacy policy checks apply to China builds only; other builds never subscribe anything
    // here.
    if (!isChinaBuild) return

    // The token is validated first, so the policy check runs only after validation succeeds.
    lifecycleDisposables.b(
      validateTokenUseCase
        .validate()
        .i(checkPrivacyPolicyUpdatedUseCase.check())
        .n {
          // Opens the privacy policy screen with the first argument set to true.
          rxBroadcast.send(
            "com.garrorio.evromex.ACTION_START_PRIVACY_POLICY",
            PrivacyPolicyArguments(true, it),
          )
        }
        .applyCompletableSchedulers()
        .d(
          { a_2.a.d(it, "error while checking privacy policy updated") },
          { a_2.a.a("check privacy policy updated successful") },
        ),
    )
  }

  override fun onStop(owner: LifecycleOwner) {
    lifecycleDisposables.e()
  }
}
