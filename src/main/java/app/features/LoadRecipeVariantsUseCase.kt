package app.features

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

/** The other versions (serving sizes) of a recipe, from the variant cluster the recipe belongs to. */
class LoadRecipeVariantsUseCase(private val recipeRepository: ConfigSession) {

    /** No recipe, or a recipe in no cluster, has no variants. */
    @Suppress("UNCHECKED_CAST")
    fun execute(recipeId: String?): Single<List<RecipeVariant>> {
        if (recipeId == null) return Single.just(emptyList())
        return (recipeRepository.openConfig(recipeId) as Flowable<RecipeDetails>).firstOrError().flatMap { recipe ->
            val cluster = recipe.variantClusters.firstOrNull() ?: return@flatMap Single.just(emptyList<RecipeVariant>())
            recipeRepository.loadConfig(cluster.uid) as Single<List<RecipeVariant>>
        }
    }
}
