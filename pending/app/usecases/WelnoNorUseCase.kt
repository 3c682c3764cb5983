package app.usecases

import gf.b_2

class WelnoNorUseCase(
    private val repository: RecipeRepository
) {
    /**
     * Delegates to the repository, and no activity id is passed from here.
     */
    fun execute(): b_2 = repository.stopWelnoNor()
}
