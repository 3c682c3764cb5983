/*
 * fetchValues returns the repository's isDebugConfigEnabled Boolean Single with no further
 * mapping.
 */
package app.remoteconfig4

import io.reactivex.rxjava3.core.Single
import app.mobile.MobileRepository

class RemoteConfigValuesSingle(
    private val remoteConfigRepository: MobileRepository,
) {
    fun fetchValues(): Single<Boolean> = remoteConfigRepository.isDebugConfigEnabled()
}
