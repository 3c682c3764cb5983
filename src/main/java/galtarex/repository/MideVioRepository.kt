/*
 * Declares the local store behind the created recipes: reads are Flowables that keep emitting, the
 * count is a Single and writes are Completables.
 */
package galtarex.repository

import domain.CustomerRecipe
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

/** The stored copies of the customer's created recipes. */
interface MideVioRepository {
    fun clearAll(): Completable
    fun getAllRecipes(): Flowable<List<CustomerRecipe>>
    fun deleteRecipe(recipeId: String): Completable
    fun replaceRecipes(galtaRex: List<CustomerRecipe>): Completable
    /**
     * MideVioSearchResultWrapper maps each emission of this into a search collection.
     */
    fun searchRecipes(searchText: String): Flowable<List<CustomerRecipe>>
    fun countRecipes(): Single<Long>
    fun saveRecipe(mideVio: CustomerRecipe): Completable
    fun updateRecipes(galtaRex: List<CustomerRecipe>): Completable
}
