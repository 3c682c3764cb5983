package app.remoteconfig4

import io.reactivex.rxjava3.core.Single
import app.mobile.MobileRepository as MobileResult

class RemoteConfigJsonParser(
    private var remoteConfigRepository: MobileResult,
) {
    /**
     * The result is a star-projected Single, so callers get no element type.
     */
    fun parseJson(json: String): Single<*> = remoteConfigRepository.isValidJson(json)
}
