package domain

import io.reactivex.rxjava3.core.Completable

/** A "token refresh handler": told after each token refresh, before the new token is handed out. */
interface LifecycleAware {

    fun onTokenRefreshed(): Completable
}
