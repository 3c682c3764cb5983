/*
 * Reads the alternative home document URL from the environment repository lazily, on each
 * subscription to the returned Single.
 */
package app.debugsettings

import app.repository.EnvironmentRepository
import io.reactivex.rxjava3.core.Single

class LoadAlternativeHomeDocumentUrlUseCase(private val environmentRepository: EnvironmentRepository) {

    fun load(): Single<String> = Single.fromCallable { environmentRepository.getAlternativeHomeDocumentUrl() }
}
