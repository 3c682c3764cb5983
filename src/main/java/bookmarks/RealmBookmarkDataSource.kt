/*
 * Stores the bookmark collection in Realm, finding it by a "listType" of "BOOKMARK". Each write
 * takes a Realm from the provider's Single, does its work inside executeTransaction and reduces
 * the result to a Completable with ignoreElement. Reads run live queries and map them to domain
 * types, emitted as Flowables. A full replace deletes the old recipe rows but keeps the
 * collection's offlineAvailable flag. Saving one recipe moves it to the front of the list.
 */
package bookmarks

import app.welnonor.cleanup.RealmCascade
import app.myrecipes.searchRecipes
import app.myrecipes.mapping.CollectionDbMapper
import app.myrecipes.mapping.CollectionToDbMapper
import app.myrecipes.mapping.RecipeDbToRecipeMapper
import app.myrecipes.mapping.RecipeToDbMapper
import app.realm.RealmProvider2
import app.realm.resultsAsFlowable
import app.recipes.Recipe
import app.recipes.RecipeCollection
import com.evromex.android.myrecipes.data.models.CollectionDb
import com.evromex.android.myrecipes.data.models.RecipeDb
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.realm.Realm

class RealmBookmarkDataSource(
        private val realmProvider: RealmProvider2,
        private val collectionDbToCollectionMapper: CollectionDbMapper,
        private val collectionToCollectionDbMapper: CollectionToDbMapper,
        private val recipeToRecipeDbMapper: RecipeToDbMapper,
        private val recipeDbToRecipeMapper: RecipeDbToRecipeMapper
) : BookmarkDbDataSource {

    /**
     * Only the first matching collection is used by the writes below, while queryCollections
     * returns every match.
     */
    private fun findCollection(realm: Realm): CollectionDb? {
        return realm
                .where(CollectionDb::class.java)
                .equalTo("listType", "BOOKMARK")
                .findFirst()
    }

    /**
     * This deletes the collection together with its dependents, and does nothing when no bookmark
     * collection exists.
     */
    private fun clearCollection(realm: Realm) = findCollection(realm)?.let { RealmCascade.deleteCascade(it) }
    /**
     * The search first narrows to recipes linked to the bookmark collection and then matches the
     * id. A recipe with the same id in another collection is left alone.
     */
    private fun findRecipe(realm: Realm, recipeId: String): RecipeDb? {
        return realm
                .where(RecipeDb::class.java)
                .equalTo("collection.listType", "BOOKMARK")
                .findAll()
                .where()
                .equalTo("id", recipeId)
                .findFirst()
    }

    private fun deleteRecipeFromDb(realm: Realm, recipeId: String): Unit? {
        return findRecipe(realm, recipeId)?.let { RealmCascade.deleteCascade(it) }
    }

    private fun queryCollections(realm: Realm): Flowable<List<RecipeCollection>> {
        return realm.where(CollectionDb::class.java)
                .equalTo("listType", "BOOKMARK")
                .findAll()
                .resultsAsFlowable(realmProvider) {
                    // Each result set emitted through the provider is mapped to a domain
                    // collection list.
                    collectionDbToCollectionMapper.map(it)
                }
    }

    override fun clear(): Completable {
        return realmProvider.getRealmSingle().map { realm ->
            realm.executeTransaction {
                // When no bookmark collection exists, the transaction changes nothing and the
                // Completable still completes.
                clearCollection(it)
            }
        }.ignoreElement()
    }

    override fun getCollections(): Flowable<List<RecipeCollection>> {
        return realmProvider
                .getRealmFlowable()
                .flatMap { realm: Realm ->
                    queryCollections(realm)
                }
    }

    /**
     * A recipe id that is not among the bookmarks is a no-op, not an error.
     */
    override fun removeRecipe(recipeId: String): Completable {
        return realmProvider.getRealmSingle().map { realm ->
            realm.executeTransaction { transactionRealm ->
                deleteRecipeFromDb(transactionRealm, recipeId)
            }
        }.ignoreElement()
    }

    /**
     * Any stored entry with the same id is deleted before the new one is inserted at index 0. With
     * [A, B], saving B gives [B, A], with no duplicate. A missing collection throws inside the
     * transaction, which fails the Completable.
     */
    override fun saveRecipe(recipe: Recipe): Completable {
        return realmProvider.getRealmSingle().map { realm ->
            realm.executeTransaction {
                findCollection(it)?.let { bookmarksCollectionDb ->
                    bookmarksCollectionDb.recipeList.firstOrNull { recipeDb ->
                        recipeDb.id == recipe.id
                    }.apply {
                        this?.let { oldRecipeDb ->
                            RealmCascade.deleteCascade(oldRecipeDb)
                        }
                    }
                    bookmarksCollectionDb.recipeList.add(0, recipeToRecipeDbMapper.toDb(recipe))
                } ?: throw RuntimeException("bookmarks not found")
            }
        }.ignoreElement()
    }

    override fun searchBookmarks(searchText: String): Flowable<List<Recipe>> {
        // The search goes through the shared recipe search, limited to the BOOKMARK collection
        // type.
        return realmProvider.searchRecipes(searchText, RecipeCollection.CollectionType.BOOKMARK, recipeDbToRecipeMapper)
    }

    override fun replaceBookmarks(bookmarks: RecipeCollection): Completable {
        return realmProvider.getRealmSingle()
                .map { realm ->
                    realm.executeTransaction { transaction ->

                        val offlineAvailable = findCollection(transaction)?.let { collection ->
                            val offlineFlag = collection.offlineAvailable
                            // Only the recipe rows are deleted, and the flag is read first so it
                            // survives the replace.
                            collection.recipeList.deleteAllFromRealm()
                            offlineFlag
                        } ?: false

                        // The new collection inherits the old offlineAvailable value, or false
                        // when no collection existed before.
                        transaction.insertOrUpdate(
                                collectionToCollectionDbMapper.map(bookmarks).apply {
                                    this.offlineAvailable = offlineAvailable
                                }
                        )
                    }
                }
                .ignoreElement()
    }

    override fun updateOfflineAvailable(offlineAvailable: Boolean): Completable {
        return realmProvider.getRealmSingle().map { realm ->
            realm.executeTransaction {
                // When there is no bookmark collection, the flag is not stored anywhere, and the
                // call still completes.
                findCollection(it)?.apply {
                    this.offlineAvailable = offlineAvailable
                }
            }
        }.ignoreElement()
    }
}
