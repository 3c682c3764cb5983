/*
 * parseJson passes the JSON string to MobileRepository.isValidJson and returns its Boolean Single
 * unchanged.
 */
package app.remoteconfig4

import io.reactivex.rxjava3.core.Single
import app.mobile.MobileRepository

class RemoteConfigJsonParser(
    private var remoteConfigRepository: MobileRepository,
) {
    fun parseJson(json: String): Single<Boolean> = remoteConfigRepository.isValidJson(json)
}
