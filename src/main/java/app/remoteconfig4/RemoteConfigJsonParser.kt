package app.remoteconfig4

import io.reactivex.rxjava3.core.Single
import app.mobile.MobileRepository as MobileResult

class RemoteConfigJsonParser(
    private var remoteConfigRepository: MobileResult,
) {
    fun parseJson(json: String): Single<Boolean> = remoteConfigRepository.isValidJson(json)
}
