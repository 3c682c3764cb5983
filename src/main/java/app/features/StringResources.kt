package app.features

import io.reactivex.rxjava3.core.Flowable

/** Loads a recipe for its detail screen: the stored copy first (if any), then the server's. */
class StringResources(private val recipeRepository: ConfigSession) {

    @Suppress("UNCHECKED_CAST")
    fun execute(recipeId: String): Flowable<RecipeDetails> = recipeRepository.openConfig(recipeId) as Flowable<RecipeDetails>
}
