package app.notifications

import app.keyvalue.KeyValueRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/** The debug flag that sends recommender notifications without their random delay. */
class LoadRemoveNotificationFuzzinessUseCase(private val keyValueRepository: KeyValueRepository) {

    fun load(): Single<Boolean> = Single.fromCallable { keyValueRepository.getString(REMOVE_FUZZINESS_KEY, "false").toBoolean() }
}

class RemoveNotificationFuzzinessUseCase(private val keyValueRepository: KeyValueRepository) {

    fun add(enabled: Boolean): Completable = keyValueRepository.putString(REMOVE_FUZZINESS_KEY, enabled.toString())
}

private const val REMOVE_FUZZINESS_KEY = "remove notification fuzziness"
