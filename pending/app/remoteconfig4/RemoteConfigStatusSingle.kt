package app.remoteconfig4

import io.reactivex.rxjava3.core.Single
import remoteconfig.MobileResult

class RemoteConfigStatusSingle(
    private val remoteConfigRepository: MobileResult,
) {
    /**
     * Returns the repository's Int unchanged; the caller interprets the status value.
     */
    fun fetchStatus(): Single<Int> = remoteConfigRepository.fetchStatus()
}
