package app.home.usecase

import io.reactivex.rxjava3.core.Single

class HomeUseCase(
    private val repository: CreatedRecipesRepository,
) {
    /**
     * Passes straight through to the repository with no mapping or caching.
     */
    fun loadHome(): Single<Any> {
        return repository.loadHome()
    }
}
