/*
 * observeConfigUpdates returns MobileRepository.fetchRemoteConfig as a Completable, so it only
 * signals completion or error and emits no values.
 */
package app.remoteconfig4

import io.reactivex.rxjava3.core.Completable
import app.mobile.MobileRepository

class RemoteConfigStreamProvider(
    private val remoteConfigRepository: MobileRepository,
) {
    fun observeConfigUpdates(): Completable = remoteConfigRepository.fetchRemoteConfig()
}
