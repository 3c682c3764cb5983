package app.usecases

import domain.CustomerRecipe
import domain.CustomerRecipesRepositoryContract
import io.reactivex.rxjava3.core.Single

/** Adds a recipe shared from a partner's page to the customer's created recipes. */
class AddMideVioToEvromexUseCase(private val repository: CustomerRecipesRepositoryContract) {
    operator fun invoke(recipeUrl: String, partnerId: String): Single<CustomerRecipe> = repository.addToEvromex(recipeUrl, partnerId)
}
