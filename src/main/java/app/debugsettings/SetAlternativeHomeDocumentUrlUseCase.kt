package app.debugsettings

import app.realm.LogoutExecutor
import app.repository.EnvironmentRepository
import io.reactivex.rxjava3.core.Completable

/** Points the app at another environment's home document; the session of the old one ends (logout). */
class SetAlternativeHomeDocumentUrlUseCase(
    private val environmentRepository: EnvironmentRepository,
    private val logoutExecutor: LogoutExecutor
) {

    fun set(alternativeHomeDocumentUrl: String): Completable =
        Completable.fromAction { environmentRepository.setAlternativeHomeDocumentUrl(alternativeHomeDocumentUrl) }
            .andThen(logoutExecutor.logout())
}
