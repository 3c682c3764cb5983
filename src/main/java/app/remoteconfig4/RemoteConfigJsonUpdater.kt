/*
 * updateFromJson forwards the bypass flag and the JSON string to MobileRepository.saveDebugConfig
 * and returns the resulting Completable.
 */
package app.remoteconfig4

import io.reactivex.rxjava3.core.Completable
import app.mobile.MobileRepository

class RemoteConfigJsonUpdater(
    private var remoteConfigRepository: MobileRepository,
) {
    fun updateFromJson(
        updateBypass: Boolean,
        json: String,
    ): Completable = remoteConfigRepository.saveDebugConfig(updateBypass, json)
}
