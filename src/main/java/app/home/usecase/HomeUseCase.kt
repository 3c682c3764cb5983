/*
 * Passes on the repository's first-app-run flag unchanged as one Boolean emission.
 */
package app.home.usecase

import io.reactivex.rxjava3.core.Single

class HomeUseCase(
    private val repository: FirstAppRunRepository,
) {
    fun isFirstAppRun(): Single<Boolean> {
        return repository.isFirstAppRun()
    }
}
