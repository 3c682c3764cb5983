package app.environment

import app.repository.EnvironmentRepository
import io.reactivex.rxjava3.core.Single

/** The environment (base URL) the app talks to now. */
class HasEnvironmentUseCase(private val environmentRepository: EnvironmentRepository) {

    fun execute(): Single<String> = Single.fromCallable { environmentRepository.getBaseUrl() }
}
