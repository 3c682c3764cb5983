package app.domain

import domain.CustomerRecipe
import domain.CustomerRecipePrivileges
import domain.CustomerRecipesRepositoryContract
import domain.WorkStatusMapper
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

/** The created recipes with the privileges the customer has at their count. */
data class CustomerRecipes(
    val recipes: List<CustomerRecipe>,
    val privileges: CustomerRecipePrivileges?,
    val featureToggleEnabled: Boolean = false
)

/** The stored created recipes, refreshed from the service first when [execute] is asked to, with the config's privileges. */
class LoadCustomerRecipesUseCase(private val repository: CustomerRecipesRepositoryContract) {
    fun execute(forceRefresh: Boolean): Flowable<CustomerRecipes> =
        repository.observeGaltaRex(forceRefresh).flatMapSingle { recipes ->
            repository.observeConfig(forceRefresh)
                .map { CustomerRecipes(recipes, it) }
                .defaultIfEmpty(CustomerRecipes(recipes, null))
        }
}

class SearchCustomerRecipesUseCase(private val repository: CustomerRecipesRepositoryContract) {
    fun execute(searchText: String): Flowable<List<CustomerRecipe>> = repository.searchGaltaRex(searchText)
}

/** The privileges from the service's config; without a config, none (WorkStatusMapper.defaultPrivileges). */
class LoadCustomerRecipePrivilegesUseCase(private val repository: CustomerRecipesRepositoryContract) {
    operator fun invoke(forceRefresh: Boolean): Single<CustomerRecipePrivileges> =
        repository.observeConfig(forceRefresh).defaultIfEmpty(WorkStatusMapper.defaultPrivileges())

    fun execute(forceRefresh: Boolean): Single<CustomerRecipePrivileges> = invoke(forceRefresh)
}

class LoadTutorialCourseUrlUseCase(private val repository: CustomerRecipesRepositoryContract) {
    operator fun invoke(): Single<String> = repository.getTutorialsCourseUrl()
}

class DeleteCustomerRecipeUseCase(private val repository: CustomerRecipesRepositoryContract) {
    operator fun invoke(recipeId: String): Completable = repository.deleteRecipe(recipeId)
}
