/*
 * Declares the RxJava operations on the customer's created recipes. Lists that keep updating are
 * Flowables, and one-shot URLs and created records are Singles. Changes with no result are
 * Completables, and the config is a Maybe that can finish with no value.
 */
package domain

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

/** The customer's created recipes: the stored list, the service's pages for one recipe, and the changes sent to it. */
interface CustomerRecipesRepositoryContract {
    /**
     * GaltaRexCollectionLoader.load passes its forceLoad here and to observeConfig, so both reload
     * together.
     */
    fun observeGaltaRex(forceReload: Boolean): Flowable<List<CustomerRecipe>>
    fun searchGaltaRex(searchText: String): Flowable<List<CustomerRecipe>>
    fun clearGaltaRex(): Completable
    fun getRecipesByIds(recipeIds: List<String>): Single<List<CustomerRecipe>>
    fun getTutorialsCourseUrl(): Single<String>
    fun getReportRecipeUrl(recipeId: String): Single<String>
    /**
     * May complete empty; GaltaRexCollectionLoader then leaves the limit, the threshold and the
     * privileges null.
     */
    fun observeConfig(forceReload: Boolean): Maybe<CustomerRecipePrivileges>
    fun getImportOptions(recipeId: String): Single<ImportOptions>
    fun getRecipeDetailsUrl(recipeId: String): Single<String>
    fun getShareRecipeUrl(recipeId: String): Single<String>
    fun getEditPageUrl(recipeId: String): Single<String>
    fun getScaleRecipeUrl(recipeId: String): Single<String>
    fun createRecipe(recipeTitle: String): Single<CustomerRecipe>
    fun importRecipe(recipeUrl: String): Single<CustomerRecipe>
    fun addToEvromex(recipeUrl: String, partnerId: String): Single<CustomerRecipe>
    fun uploadRecipeImage(recipeId: String): Completable
    fun updateWorkStatus(recipeId: String, workStatus: String): Completable
    fun deleteRecipe(recipeId: String): Completable
}
