package app.home.usecase

import io.reactivex.rxjava3.core.Completable

class HomeStatusUseCase(
    private val repository: CreatedRecipesRepository,
) {
    /**
     * Completes or fails exactly as the repository's status call does.
     */
    fun loadStatus(): Completable {
        return repository.loadStatus()
    }
}
