package usecase

import app.keyvalue.KeyValueRepository
import io.reactivex.rxjava3.core.Single

/**
 * Tells whether the app's data was cleared since the last start: the permanent store, which a
 * logout keeps, lost its marker (the account in the AccountManager outlives a data clear). The
 * first start of an install counts as cleared. The marker is written again after each check.
 */
class DetectClearAppDataUseCase(private val keyValueRepository: KeyValueRepository) {

    fun detectClearedAppData(): Single<Boolean> =
        keyValueRepository.containsPermanentKey(APP_DATA_KEY).flatMap { present ->
            keyValueRepository.setPermanentString(APP_DATA_KEY, "true").toSingleDefault(!present)
        }

    private companion object {
        const val APP_DATA_KEY = "APP_DATA_PRESENT_KEY"
    }
}
