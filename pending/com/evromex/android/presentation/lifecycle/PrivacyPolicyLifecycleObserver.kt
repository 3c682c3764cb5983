/*
 * Only when isChinaBuild is true, each start validates the token, then checks whether the privacy
 * policy was updated and broadcasts PrivacyPolicyArguments built from that result. The chain runs
 * on the schedulers set by applyCompletableSchedulers. A failure at any step is only logged, and
 * onStop drops any pending work.
 */
package com.evromex.android.presentation.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import core.ClockProvider as ValidateTokenUseCase
import broadcast.RxBroadcast
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import policy.PrivacyPolicyArguments
import privacy.CheckPrivacyPolicyUpdatedUseCase
import rx.applyCompletableSchedulers
import timber.log.Timber

class PrivacyPolicyLifecycleObserver(
  private val rxBroadcast: RxBroadcast,
  private val isChinaBuild: Boolean,
  private val validateTokenUseCase: ValidateTokenUseCase,
  private val checkPrivacyPolicyUpdatedUseCase: CheckPrivacyPolicyUpdatedUseCase,
) : DefaultLifecycleObserver {

  private val lifecycleDisposables = CompositeDisposable()

  override fun onStart(owner: LifecycleOwner) {
    // Other builds add nothing to the disposables, so their onStop clear has nothing to drop.
    if (!isChinaBuild) return

    // andThen subscribes to the check only after validate completes, so a validation error skips
    // the check and goes straight to the error log.
    lifecycleDisposables.add(
      validateTokenUseCase
        .validate()
        .andThen(checkPrivacyPolicyUpdatedUseCase.check())
        .flatMapCompletable {
          // Every broadcast passes true as the first argument, and the value emitted by the check
          // as the second.
          rxBroadcast.send(
            "com.garrorio.evromex.ACTION_START_PRIVACY_POLICY",
            PrivacyPolicyArguments(true, it),
          )
        }
        .applyCompletableSchedulers()
        .subscribeBy(
          { Timber.e(it, "error while checking privacy policy updated") },
          { Timber.d("check privacy policy updated successful") },
        ),
    )
  }

  override fun onStop(owner: LifecycleOwner) {
    lifecycleDisposables.clear()
  }
}
