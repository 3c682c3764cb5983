/*
 * observeFlags simply returns the repository's clearRemoteConfig Completable without wrapping or
 * mapping it.
 */
package app.remoteconfig4

import io.reactivex.rxjava3.core.Completable
import app.mobile.MobileRepository

class RemoteConfigFlagsObservable(
    private val remoteConfigRepository: MobileRepository,
) {
    fun observeFlags(): Completable = remoteConfigRepository.clearRemoteConfig()
}
