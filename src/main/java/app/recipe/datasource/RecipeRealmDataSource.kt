/*
 * Stores, reads and watches recipe details in Realm, converting between the stored RecipeDetailsDb
 * objects and RecipeDetails with the two injected mappers. Every method gets its Realm from the
 * provider as a Single or Flowable and works inside map or flatMap, so queries run only when the
 * caller subscribes. Writes run inside one transaction and remove stored recipes together with
 * their nested objects through RealmCascade.
 */
package app.recipe.datasource

import app.realm.RealmProvider2
import app.realm.resultsAsFlowable
import app.welnonor.cleanup.RealmCascade
import app.features.RecipeDetails
import com.evromex.android.recipe.data.datasource.RecipeDetailsDb
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

/** The recipes stored on the device, kept in Realm as [RecipeDetailsDb]. */
class RecipeRealmDataSource(
    private val realmProvider: RealmProvider2,
    private val recipeDetailsDbToRecipeDetailsMapper: RecipeDetailsMapper,
    private val recipeDetailsToRecipeDetailsDbMapper: RecipeDetailsDbMapper,
) : RecipeDbDataSource {

    /**
     * Every stored recipe is removed inside a single transaction. ignoreElement drops the Single's
     * value, leaving only completion or an error.
     */
    override fun clear(): Completable =
        realmProvider.realmSingle().map { realm ->
            realm.executeTransaction { realm.where(RecipeDetailsDb::class.java).findAll().forEach { RealmCascade.deleteCascade(it) } }
        }.ignoreElement()

    /**
     * flatMap switches to the Flowable of the query results, so each change to the stored recipes
     * emits the whole list again, mapped to RecipeDetails.
     */
    override fun observeRecipes(): Flowable<List<RecipeDetails>> =
        realmProvider.observeRealm().flatMap { realm ->
            realm.where(RecipeDetailsDb::class.java).findAll()
                .resultsAsFlowable(realmProvider) { recipeDetailsDbToRecipeDetailsMapper.map(it) }
        }

    /**
     * Throwing inside map turns an unknown id into the Single's NoSuchElementException error
     * instead of a null value.
     */
    override fun getRecipe(recipeId: String): Single<RecipeDetails> =
        realmProvider.realmSingle().map { realm ->
            val recipeDb = realm.where(RecipeDetailsDb::class.java).equalTo("id", recipeId).findFirst()
                ?: throw NoSuchElementException("recipe $recipeId not stored")
            recipeDetailsDbToRecipeDetailsMapper.map(recipeDb)
        }

    /**
     * Ids with no stored recipe are skipped, so the list can be shorter than recipeIds. A repeated
     * id still matches each stored recipe only once.
     */
    override fun getRecipes(recipeIds: List<String>): Single<List<RecipeDetails>> =
        realmProvider.realmSingle().map { realm ->
            realm.where(RecipeDetailsDb::class.java).`in`("id", recipeIds.toTypedArray()).findAll()
                .map { recipeDetailsDbToRecipeDetailsMapper.map(it) }
        }

    override fun saveRecipe(recipeDetails: RecipeDetails): Completable =
        realmProvider.realmSingle().map { realm ->
            realm.executeTransaction {
                // The old copy's nested objects go with it, so no orphans stay behind.
                realm.where(RecipeDetailsDb::class.java).equalTo("id", recipeDetails.id).findFirst()
                    ?.let { RealmCascade.deleteCascade(it) }
                // The delete and the insert share one transaction, so if mapping or inserting
                // throws, the delete is rolled back and the old copy stays.
                realm.insertOrUpdate(recipeDetailsToRecipeDetailsDbMapper.toRecipeDetailsDb(recipeDetails))
            }
        }.ignoreElement()
}
