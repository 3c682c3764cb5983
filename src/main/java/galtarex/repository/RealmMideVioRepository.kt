/*
 * Stores CustomerRecipe objects as MideVioDb rows in Realm and exposes them as RxJava streams.
 * Each call first obtains a Realm from the provider. One-shot reads and writes use realmSingle,
 * while getAllRecipes and searchRecipes use realmFlowable and turn query results into lists
 * through the db-to-domain mapper. Writes turn domain recipes into rows with the other mapper, and
 * every deletion goes through RealmCascade.deleteCascade, one row at a time. The private function
 * classes carry the arguments of replace, search, count and update, so each can be passed as a map
 * or flatMap step.
 */
package galtarex.repository

import app.welnonor.cleanup.RealmCascade
import app.realm.RealmProvider2
import app.realm.resultsAsFlowable

import com.evromex.android.galtarex.data.datasource.MideVioDb

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

import io.realm.Case
import io.realm.Realm

import domain.CustomerRecipe

import org.reactivestreams.Publisher

/**
 * Each write runs in its own Realm transaction on the realm emitted by realmProvider.realmSingle().
 */
class RealmMideVioRepository(
    private val realmProvider: RealmProvider2,
    private val mideVioToMideVioDbMapper: MideVioToMideVioDbMapper,
    private val mideVioDbToMideVioMapper: MideVioDbToMideVioMapper,
) : MideVioRepository {

    /**
     * The transaction returns nothing useful, so ignoreElement reduces the call to a Completable
     * that either completes or carries the error thrown inside the transaction.
     */
    override fun clearAll(): Completable = realmProvider
        .realmSingle()
        .map { realm -> realm.executeTransaction { removeAllRecipes(realm) } }
        .ignoreElement()

    /**
     * Each realm emitted by realmFlowable is turned into its own query stream, and flatMap merges
     * these streams. A later realm emission adds another stream instead of replacing the earlier
     * one.
     */
    override fun getAllRecipes(): Flowable<List<CustomerRecipe>> = realmProvider
        .realmFlowable()
        .flatMap { realm -> realm.queryRecipes() }

    /**
     * An unknown id is not an error: removeRecipeById finds no row, deletes nothing, and the
     * Completable still completes.
     */
    override fun deleteRecipe(recipeId: String): Completable = realmProvider
        .realmSingle()
        .map { realm -> realm.executeTransaction { removeRecipeById(realm, recipeId) } }
        .ignoreElement()

    /**
     * Makes the stored set match galtaRex exactly, inside one transaction.
     */
    override fun replaceRecipes(galtaRex: List<CustomerRecipe>): Completable = realmProvider
        .realmSingle()
        .map(ReplaceRecipesFunction(galtaRex, this)::invoke)
        .ignoreElement()

    /**
     * As in getAllRecipes, each emitted realm gets its own filtered query stream, merged by
     * flatMap.
     */
    override fun searchRecipes(searchText: String): Flowable<List<CustomerRecipe>> = realmProvider
        .realmFlowable()
        .flatMap(SearchRecipesFunction(searchText, this)::invoke)

    /**
     * Counts the rows once per subscription; unlike the Flowable queries, it emits a single value.
     */
    override fun countRecipes(): Single<Long> = realmProvider.realmSingle().map(RecipeCountFunction::invoke)

    private fun Realm.queryRecipes(): Flowable<List<CustomerRecipe>> = where(MideVioDb::class.java)
        .findAll()
        .resultsAsFlowable(realmProvider) { recipeDb ->
            mideVioDbToMideVioMapper.toMideVio(recipeDb)
        }

    /**
     * Must run inside a write transaction, as clearAll provides. Rows are removed one by one
     * through deleteCascade rather than by deleting the whole result set.
     */
    private fun removeAllRecipes(realm: Realm) {
        realm.where(MideVioDb::class.java)
            .findAll()
            .forEach { mideVioDb ->
                RealmCascade.deleteCascade(mideVioDb)
            }
    }

    /**
     * Adds a single recipe in its own transaction and, unlike replaceRecipes, leaves all other
     * stored rows untouched.
     */
    override fun saveRecipe(mideVio: CustomerRecipe): Completable = realmProvider.realmSingle()
        .map { realm ->
            realm.executeTransaction {
                realm.insert(mideVioToMideVioDbMapper.toMideVioDb(mideVio))
            }
        }
        .ignoreElement()

    /**
     * Yields null and deletes nothing when no row has that id.
     */
    private fun removeRecipeById(realm: Realm, recipeId: String) =
        findRecipeById(realm, recipeId)?.let { recipeDb -> RealmCascade.deleteCascade(recipeDb) }

    /**
     * Filters on the id field by its property name and returns the first match, or null if there
     * is none.
     */
    private fun findRecipeById(realm: Realm, recipeId: String): MideVioDb? = realm.where(MideVioDb::class.java)
        .equalTo(MideVioDb::id.name, recipeId)
        .findFirst()

    /**
     * Only rows whose id is already stored are changed; recipes in the list without a stored row
     * are skipped, not inserted.
     */
    override fun updateRecipes(galtaRex: List<CustomerRecipe>): Completable {
        return realmProvider
            .realmSingle()
            .map(UpdateRecipesFunction(galtaRex)::invoke)
            .ignoreElement()
    }

    /**
     * Keeps the search text together with the repository, so the nested code can reach its
     * realmProvider and mapper.
     */
    private class SearchRecipesFunction(
        private val searchText: String,
        private val repository: RealmMideVioRepository,
    ) : (Realm) -> Publisher<out List<CustomerRecipe>> {
        override fun invoke(realm: Realm): Publisher<out List<CustomerRecipe>> = realm.searchByTitle()

        // Case-insensitive "contains" match on the trimmed search text
        private fun Realm.searchByTitle(): Publisher<out List<CustomerRecipe>> = where(MideVioDb::class.java)
            .like(
                MideVioDb::title.name,
                "*${searchText.trim()}*",
                Case.INSENSITIVE
            )
            .findAll()
            .resultsAsFlowable(
                realmProvider = repository.realmProvider,
                transform = MideVioMappingFunction(repository)
            )

        /**
         * Adapts the repository's db-to-domain mapper to the transform function type that
         * resultsAsFlowable takes.
         */
        private class MideVioMappingFunction(private val repository: RealmMideVioRepository) : (MideVioDb) -> CustomerRecipe {
            override fun invoke(mideVioDb: MideVioDb): CustomerRecipe =
                repository.mideVioDbToMideVioMapper.toMideVio(mideVioDb)
        }
    }

    private class ReplaceRecipesFunction(
        private val galtaRex: List<CustomerRecipe>,
        private val repository: RealmMideVioRepository,
    ) : (Realm) -> Unit {
        override fun invoke(realm: Realm) = realm.execute()

        /**
         * Deletion and upsert share one transaction, so an exception in either step cancels both.
         */
        private fun Realm.execute() = executeTransaction { transactionRealm ->
            // Delete stored recipes that are not in the new list
            where(MideVioDb::class.java)
                .findAll()
                .forEach { mideVioDb ->
                    val doesNotContain: Boolean = galtaRex.none { mideVio ->
                        mideVio.id == mideVioDb.id
                    }

                    // Example: with stored ids a, b, c and list ids b, d, rows a and c are deleted
                    // here, then b is overwritten and d inserted below.
                    if (doesNotContain) {
                        RealmCascade.deleteCascade(mideVioDb)
                    }
                }

            // Every listed recipe is written with insertOrUpdate, whether or not it was already
            // stored.
            galtaRex.map { mideVio ->
                transactionRealm.insertOrUpdate(repository.mideVioToMideVioDbMapper.toMideVioDb(mideVio))
            }
        }
    }

    /**
     * A stateless object, because counting needs no arguments.
     */
    private object RecipeCountFunction : (Realm) -> Long {
        override fun invoke(realm: Realm): Long = realm.where(MideVioDb::class.java).count()
    }

    private class UpdateRecipesFunction(private val galtaRex: List<CustomerRecipe>) : (Realm) -> Unit {
        /**
         * Example: with list ids a and x and only a stored, the in query returns row a, its three
         * fields are overwritten, and x is ignored.
         */
        override fun invoke(realm: Realm) = realm.execute()

        // Only createdAt, imageUrl and title of already stored recipes are updated
        private fun Realm.execute() = executeTransaction {
            where(MideVioDb::class.java)
                .`in`(
                    MideVioDb::id.name,
                    galtaRex.map(CustomerRecipe::id).toTypedArray()
                )
                .findAll()
                .forEach { mideVioDb ->
                    val matchingRecipe = galtaRex.first { mideVio ->
                        mideVio.id == mideVioDb.id
                    }

                    // first cannot throw here, because the query only returned ids taken from
                    // galtaRex. If the list repeats an id, its first entry wins.
                    mideVioDb.createdAt = matchingRecipe.createdAt
                    // Values are assigned to the managed row in place, and the surrounding
                    // transaction saves them.
                    mideVioDb.imageUrl = matchingRecipe.imageUrl
                    mideVioDb.title = matchingRecipe.title
                }
        }
    }
}
