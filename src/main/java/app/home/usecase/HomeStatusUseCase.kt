package app.home.usecase

import io.reactivex.rxjava3.core.Completable

class HomeStatusUseCase(
    private val repository: FirstAppRunRepository,
) {
    /**
     * Marks the first app run done; completes or fails exactly as the repository does.
     */
    fun complete(): Completable {
        return repository.markFirstAppRunDone()
    }
}
