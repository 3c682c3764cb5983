package app.galtarex

import domain.CustomerRecipesRepositoryContract
import domain.WorkStatus
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/** The URL of a created recipe's detail page, from the service's home document. */
class LoadMideVioDetailUrlUseCase(private val repository: CustomerRecipesRepositoryContract) {
    fun execute(recipeId: String): Single<String> = repository.getRecipeDetailsUrl(recipeId)
}

/** Makes a created recipe public, so that it can be shared. */
class PublishRecipeUseCase(private val repository: CustomerRecipesRepositoryContract) {
    fun execute(recipeId: String): Completable = repository.updateWorkStatus(recipeId, WorkStatus.PUBLIC.name)
}
