/*
 * Stores and observes recipe collections in Realm, converting between the domain RecipeCollection
 * and CollectionDb with injected mappers. Each write takes a Realm from the provider as a Single,
 * runs one transaction on it and reduces the result to a Completable. Reads build Realm queries
 * and pass their results to resultsAsFlowable, which yields Flowables of mapped collections.
 * Saving replaces stored records by deleting them with RealmCascade and inserting fresh ones, but
 * first reads the stored offline flag so that it carries over to the new records.
 */
package app.collection.repository

import app.welnonor.cleanup.RealmCascade
import app.myrecipes.searchRecipes
import app.myrecipes.mapping.CollectionDbMapper
import app.myrecipes.mapping.CollectionToDbMapper
import app.myrecipes.mapping.RecipeDbToRecipeMapper
import app.realm.RealmProvider2
import app.realm.resultsAsFlowable
import app.recipes.RecipeCollection
import app.recipes.RecipeCollection.CollectionType
import com.evromex.android.myrecipes.data.models.CollectionDb
import com.evromex.android.myrecipes.data.models.RecipeDb
import app.recipes.Recipe
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.realm.Realm
import io.realm.RealmResults

class CollectionRepositoryImpl(
    private val realmProvider: RealmProvider2,
    private val collectionDbToCollectionMapper: CollectionDbMapper,
    private val collectionToCollectionDbMapper: CollectionToDbMapper,
    private val recipeDbToRecipeMapper: RecipeDbToRecipeMapper
) : CollectionRepository {

    override fun observeCollections(
        listType: CollectionType
    ): Flowable<List<RecipeCollection>> = realmProvider
        .realmFlowable()
        .flatMap { realm -> observeCollectionsByType(realm, listType) }

    /**
     * The id query yields a list rather than a single object, and first() takes its head.
     */
    override fun observeCollection(
        collectionId: String
    ): Flowable<RecipeCollection> = realmProvider
        .realmFlowable()
        .flatMap { realm -> observeCollectionById(realm, collectionId) }
        // A collection that isn't stored ends the stream with an error, as callers expect.
        .map { it.first() }

    override fun saveCollection(collection: RecipeCollection): Completable = realmProvider
        .realmSingle()
        .map { realm ->
            realm.executeTransaction {
                // The flag must be read before the delete below removes the stored record; a
                // collection that is not stored counts as not offline.
                val existingOfflineState = queryCollectionById(realm, collection.id)?.offlineAvailable ?: false
                // The old record is deleted through RealmCascade before insertOrUpdate, so
                // whatever RealmCascade removes along with it does not linger beside the new
                // record.
                deleteCollectionById(realm, collection.id)
                realm.insertOrUpdate(createCollectionDb(collection, existingOfflineState))
            }
        }
        .ignoreElement()

    override fun saveCollections(
        listType: CollectionType,
        collections: List<RecipeCollection>
    ): Completable = realmProvider
        .realmSingle()
        .map { realm ->
            realm.executeTransaction {
                // Remember which stored collections were offline available so the flag survives the replacement
                val offlineAvailableCollections = queryCollectionsByType(realm, listType)
                    .filter { it.offlineAvailable }
                    .map { it.id }

                // Every stored collection of this type is dropped, including ones absent from the
                // new list. For example, with stored A (offline) and B and a new list of A and C,
                // A is inserted as offline, C is inserted as not offline and B is gone.
                deleteCollectionsByType(realm, listType)
                realm.insertOrUpdate(createCollectionDbs(collections, offlineAvailableCollections))
            }
        }
        .ignoreElement()

    override fun clearCollections(
        listType: CollectionType
    ): Completable = realmProvider
        .realmSingle()
        .map { realm ->
            realm.executeTransaction {
                // Removes every collection of the given type with cascade; other types stay
                // untouched.
                deleteCollectionsByType(realm, listType)
            }
        }
        .ignoreElement()

    override fun removeCollection(collectionId: String): Completable = realmProvider
        .realmSingle()
        .map { realm ->
            realm.executeTransaction {
                // An id with no stored collection makes this a no-op, and the Completable still
                // completes.
                deleteCollectionById(realm, collectionId)
            }
        }
        .ignoreElement()

    /** With [checkForOfflineRecipes], a collection kept offline stays stored. */
    override fun deleteCollection(collectionId: String, checkForOfflineRecipes: Boolean): Completable =
        isOfflineAvailable(collectionId).flatMapCompletable { offline ->
            if (checkForOfflineRecipes && offline) Completable.complete() else removeCollection(collectionId)
        }

    override fun updateOfflineAvailability(
        collectionId: String,
        offlineAvailable: Boolean
    ): Completable = realmProvider
        .realmSingle()
        .map { realm ->
            realm.executeTransaction {
                // If the collection is not stored, the safe call skips the assignment and the
                // transaction commits nothing.
                queryCollectionById(realm, collectionId)?.offlineAvailable = offlineAvailable
            }
        }
        .ignoreElement()

    override fun removeRecipe(
        collectionId: String,
        recipeId: String
    ): Completable = realmProvider
        .realmSingle()
        .map { realm ->
            realm.executeTransaction {
                deleteRecipeFromCollection(realm, collectionId, recipeId)
            }
        }
        .ignoreElement()

    /**
     * Emits false both when the collection is missing and when its flag is unset.
     */
    override fun isOfflineAvailable(
        collectionId: String
    ): Single<Boolean> = realmProvider
        .realmSingle()
        .map { realm -> queryCollectionById(realm, collectionId)?.offlineAvailable ?: false }

    /**
     * Delegates the search to the searchRecipes extension on the provider, which maps the matching
     * RecipeDb rows with the recipe mapper.
     */
    override fun searchCollections(
        searchText: String,
        listType: CollectionType
    ): Flowable<List<Recipe>> = realmProvider.searchRecipes(
        searchText,
        listType,
        recipeDbToRecipeMapper
    )

    /**
     * The list type is matched by its enum name, and results are ordered by title.
     */
    private fun observeCollectionsByType(
        realm: Realm,
        listType: CollectionType
    ): Flowable<List<RecipeCollection>> = realm
        .where(CollectionDb::class.java)
        .equalTo("listType", listType.name)
        .sort("title")
        .findAll()
        .resultsAsFlowable(realmProvider) { collectionDb -> collectionDbToCollectionMapper.map(collectionDb) }

    private fun observeCollectionById(
        realm: Realm,
        collectionId: String
    ): Flowable<List<RecipeCollection>> = realm
        .where(CollectionDb::class.java)
        .equalTo("id", collectionId)
        .findAll()
        .resultsAsFlowable(realmProvider) { collectionDb -> collectionDbToCollectionMapper.map(collectionDb) }

    /**
     * Whatever offline value the mapper produced is overwritten with the given flag.
     */
    private fun createCollectionDb(
        collection: RecipeCollection,
        offlineAvailable: Boolean
    ): CollectionDb = collectionToCollectionDbMapper
        .map(collection)
        .also { collectionDb -> collectionDb.offlineAvailable = offlineAvailable }

    /**
     * Each collection is marked offline only if its id appears in offlineAvailableIds; the
     * contains check scans that list once per collection.
     */
    private fun createCollectionDbs(
        collections: List<RecipeCollection>,
        offlineAvailableIds: List<String>
    ): List<CollectionDb> = collections.map { collection ->
        createCollectionDb(collection, offlineAvailableIds.contains(collection.id))
    }

    private fun queryCollectionsByType(
        realm: Realm,
        listType: CollectionType
    ): RealmResults<CollectionDb> = realm
        .where(CollectionDb::class.java)
        .equalTo("listType", listType.name)
        .findAll()

    private fun queryCollectionById(
        realm: Realm,
        collectionId: String
    ): CollectionDb? = realm
        .where(CollectionDb::class.java)
        .equalTo("id", collectionId)
        .findFirst()

    private fun deleteCollectionsByType(
        realm: Realm,
        listType: CollectionType
    ) {
        // Must run inside a transaction, as all callers here do, since RealmCascade deletes
        // managed objects.
        queryCollectionsByType(realm, listType).forEach { collectionDb -> RealmCascade.deleteCascade(collectionDb) }
    }

    private fun deleteCollectionById(
        realm: Realm,
        collectionId: String
    ) {
        // A missing id leaves nothing to delete.
        queryCollectionById(realm, collectionId)?.let { collectionDb -> RealmCascade.deleteCascade(collectionDb) }
    }

    private fun deleteRecipeFromCollection(
        realm: Realm,
        collectionId: String,
        recipeId: String
    ) {
        // Only a recipe linked to this collection is deleted, so a recipe with the same id in
        // another collection stays stored.
        queryRecipeInCollection(realm, collectionId, recipeId)?.let { recipeDb -> RealmCascade.deleteCascade(recipeDb) }
    }

    /**
     * Narrows in two steps, first to recipes whose linked collection has the id and then to the
     * recipe id within those results, returning null when neither step matches.
     */
    private fun queryRecipeInCollection(
        realm: Realm,
        collectionId: String,
        recipeId: String
    ): RecipeDb? = realm
        .where(RecipeDb::class.java)
        .equalTo("collection.id", collectionId)
        .findAll()
        .where()
        .equalTo("id", recipeId)
        .findFirst()
}
