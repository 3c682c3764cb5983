package app.galtarex.domain

import domain.CustomerRecipe
import domain.CustomerRecipesRepositoryContract
import io.reactivex.rxjava3.core.Single

/** Imports the recipe at a URL through the service and stores it. */
class ImportMideVioUseCase(private val repository: CustomerRecipesRepositoryContract) {
    fun execute(recipeUrl: String): Single<CustomerRecipe> = repository.importRecipe(recipeUrl)
}
