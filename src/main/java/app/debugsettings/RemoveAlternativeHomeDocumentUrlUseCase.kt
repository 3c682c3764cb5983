package app.debugsettings

import app.realm.LogoutExecutor
import app.repository.EnvironmentRepository
import io.reactivex.rxjava3.core.Completable

/** Goes back to the home document of the base URL; the session of the old one ends (logout). */
class RemoveAlternativeHomeDocumentUrlUseCase(
    private val environmentRepository: EnvironmentRepository,
    private val logoutExecutor: LogoutExecutor
) {

    fun remove(): Completable =
        Completable.fromAction { environmentRepository.resetAlternativeHomeDocumentUrl() }
            .andThen(logoutExecutor.logout())
}
