package app.recipe.report

import domain.CustomerRecipesRepositoryContract
import io.reactivex.rxjava3.core.Single

/** The service's page for reporting a created recipe. */
class LoadCreatedRecipeReportUrlUseCase(private val repository: CustomerRecipesRepositoryContract) {
    fun execute(recipeId: String): Single<String> = repository.getReportRecipeUrl(recipeId)
}
