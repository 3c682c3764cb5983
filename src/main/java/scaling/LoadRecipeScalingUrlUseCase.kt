package scaling

import domain.CustomerRecipesRepositoryContract
import io.reactivex.rxjava3.core.Single

/** The URL of the page that scales a recipe's servings. */
class LoadRecipeScalingUrlUseCase(private val repository: CustomerRecipesRepositoryContract) {
    fun execute(recipeId: String): Single<String> = repository.getScaleRecipeUrl(recipeId)
}
