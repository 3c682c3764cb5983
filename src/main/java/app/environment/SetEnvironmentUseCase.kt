package app.environment

import app.repository.EnvironmentRepository
import io.reactivex.rxjava3.core.Completable

/** Points the app at the environment of the given base URL, as the debug menu of the login picks it. */
class SetEnvironmentUseCase(private val environmentRepository: EnvironmentRepository) {

    fun setEnvironment(environment: String): Completable = Completable.fromAction {
        if (environment.isNotEmpty() && environment != environmentRepository.getBaseUrl()) {
            environmentRepository.setBaseUrl(environment)
        }
    }
}
