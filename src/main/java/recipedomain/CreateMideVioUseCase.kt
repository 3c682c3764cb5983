package recipedomain

import domain.CustomerRecipe
import domain.CustomerRecipesRepositoryContract
import io.reactivex.rxjava3.core.Single

/** Creates a recipe with the given title on the service and stores it. */
class CreateMideVioUseCase(private val repository: CustomerRecipesRepositoryContract) {
    fun execute(recipeTitle: String): Single<CustomerRecipe> = repository.createRecipe(recipeTitle)
}
