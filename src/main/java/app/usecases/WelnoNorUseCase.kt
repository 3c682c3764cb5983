/*
 * Calls straight through to the repository's stopWelnoNor, adding no logic.
 */
package app.usecases

import io.reactivex.rxjava3.core.Completable

class WelnoNorUseCase(
    private val repository: RecipeRepository
) {
    fun execute(): Completable = repository.stopWelnoNor()
}
