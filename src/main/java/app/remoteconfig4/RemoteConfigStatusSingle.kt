package app.remoteconfig4

import io.reactivex.rxjava3.core.Single
import app.mobile.MobileRepository

class RemoteConfigStatusSingle(
    private val remoteConfigRepository: MobileRepository,
) {
    /**
     * Returns the remote config JSON in use (the debug copy, the fetched one or the bundled one).
     */
    fun fetchStatus(): Single<String> = remoteConfigRepository.getRemoteConfigJson()
}
