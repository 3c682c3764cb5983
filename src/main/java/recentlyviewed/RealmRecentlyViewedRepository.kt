/*
 * Stores a single Realm collection of recently viewed recipes and serves it to readers. The
 * collection is the one whose listType is "RECENTLY_VIEWED". Each write gets a Realm from
 * realmProvider.getRealmSingle(), makes all its changes in one executeTransaction, maps the result
 * to Unit and drops it with ignoreElement(), so an exception thrown inside the transaction reaches
 * the caller as a Completable error. Reads query the same listType, and the mappers convert
 * between CollectionDb/RecipeDb and the domain types. Every removal goes through
 * RealmCascade.deleteCascade instead of a plain list removal.
 */
package recentlyviewed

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
import io.realm.RealmList
import java.util.Date
import recipe.recentlyviewed.RecentlyViewedRepository
import domain.RecentlyViewedRecorderContract

/**
 * Serves both RecentlyViewedRepository and RecentlyViewedRecorderContract. Both sets of calls
 * therefore share the same stored collection.
 */
class RealmRecentlyViewedRepository(
    private val realmProvider: RealmProvider2,
    private val collectionDbToCollectionMapper: CollectionDbMapper,
    private val collectionToCollectionDbMapper: CollectionToDbMapper,
    private val recipeToRecipeDbMapper: RecipeToDbMapper,
    private val recipeDbToRecipeMapper: RecipeDbToRecipeMapper,
) : RecentlyViewedRepository, RecentlyViewedRecorderContract {

    /**
     * Only id, title and image are known here, so the Recipe is built with null as its fourth
     * argument and then goes through the normal move-to-front path.
     */
    override fun addToRecentlyViewed(id: String, title: String, image: String?): Completable =
        addRecipeToRecentlyViewed(Recipe(id, title, image, null))

    /**
     * Every Realm emitted by observeRealm() opens its own collection query. flatMap merges the
     * emissions of all these queries into one stream.
     */
    override fun observeRecentlyViewed(): Flowable<List<RecipeCollection>> {
        return realmProvider
            .observeRealm()
            .flatMap {
                realm -> buildCollectionObservable(realm)
            }
    }

    /**
     * Moves the recipe to the front and keeps each id once. The recently viewed collection is made
     * first when it does not exist yet.
     */
    fun addRecipeToRecentlyViewed(recipe: Recipe): Completable {
        return realmProvider
            .getRealmSingle()
            .map {
                it.executeTransaction { realm ->
                    val collection = realm.findCollection() ?: realm.run {
                        insertOrUpdate(collectionToCollectionDbMapper.map(RecipeCollection("recently viewed", RecipeCollection.CollectionType.RECENTLY_VIEWED, "", "", "", false, Date(0))))
                        findCollection()!!
                    }
                    val recipesInList = collection.recipeList

                    // An existing entry is cascade-deleted before trimming, and in Realm a deleted
                    // object also drops out of the list. Example: 50 entries with the same id at
                    // index 3 shrink to 49, so nothing is trimmed and the re-added recipe brings
                    // the list back to 50.
                    val recipeToBeRemoved = recipesInList.find { it.id == recipe.id }
                    if (recipeToBeRemoved != null) {
                        RealmCascade.deleteCascade(recipeToBeRemoved)
                    }

                    recipesInList.trimRecentlyViewedRecipes()
                    // Index 0 keeps the list ordered newest first. The trim above removes entries
                    // from the end, which are therefore the oldest.
                    recipesInList.add(0, recipeToRecipeDbMapper.map(recipe))
                }
                // map needs a return value, so the transaction's result is replaced with Unit.
                // ignoreElement() then discards it.
                Unit
            }
            .ignoreElement()
    }

    /**
     * The whole collection is cascade-deleted. The next addRecipeToRecentlyViewed call recreates
     * it, with offlineAvailable back at its default. If no collection exists, the call completes
     * without doing anything.
     */
    fun clearRecentlyViewed(): Completable {
        return realmProvider
            .getRealmSingle()
            .map {
                it.executeTransaction { realm ->
                    realm
                        .deleteRecentlyViewedCollection()
                }
                Unit
            }
            .ignoreElement()
    }

    /**
     * The lookup uses only recipes that belong to the recently viewed collection. An id that is
     * not found causes no change and no error.
     */
    fun removeRecipeById(recipeId: String): Completable {
        return realmProvider
            .getRealmSingle()
            .map {
                it.executeTransaction { realm ->
                    realm
                        .deleteRecentlyViewedRecipe(recipeId)
                }
                Unit
            }
            .ignoreElement()
    }

    /**
     * Searching is handed to the shared searchRecipes helper, limited to the RECENTLY_VIEWED list
     * type.
     */
    override fun searchRecentlyViewed(
        searchText: String
    ): Flowable<List<Recipe>> {
        return realmProvider.searchRecipes(
            searchText = searchText,
            listType = RecipeCollection.CollectionType.RECENTLY_VIEWED,
            recipeDbToRecipeMapper = recipeDbToRecipeMapper
        )
    }

    /**
     * Replaces the whole stored collection with the given one and does not trim it to
     * MAX_COLLECTION_SIZE. The only stored value it keeps is offlineAvailable.
     */
    fun saveRecentlyViewedList(
        recentlyViewedList: RecipeCollection
    ): Completable {
        return realmProvider
            .getRealmSingle()
            .map {
                it.executeTransaction { realm ->
                    val offlineAvailable = realm
                        .findCollection()
                        ?.offlineAvailable
                        ?: false
                    realm.deleteRecentlyViewedCollection()
                    collectionToCollectionDbMapper
                        .map(recentlyViewedList)
                        .apply {
                            this.offlineAvailable = offlineAvailable
                        }
                        .run {
                            realm.insertOrUpdate(this)
                        }
                }
                Unit
            }
            .ignoreElement()
    }

    /**
     * If no collection exists yet, the safe call skips the assignment. The flag is then lost and
     * is not saved for later.
     */
    override fun setOfflineAvailable(isAvailable: Boolean): Completable {
        return realmProvider
            .getRealmSingle()
            .map {
                it.executeTransaction { realm ->
                    realm
                        .findCollection()
                        ?.offlineAvailable = isAvailable
                }
                Unit
            }
            .ignoreElement()
    }

    // Removes the tail of a full list so that the recipe added at the top fits
    private fun RealmList<RecipeDb>.trimRecentlyViewedRecipes() {
        // Example: 50 entries mark index 49, leaving 49 before the new recipe is added. 60
        // entries, which saveRecentlyViewedList can store, mark indices 49 to 59. filterIndexed
        // copies the marked entries into a plain list first, so deleting them does not shift the
        // indices being read.
        if (size >= MAX_COLLECTION_SIZE) {
            val staleRecipes = filterIndexed { index, _ ->
                index >= MAX_COLLECTION_SIZE - 1
            }
            staleRecipes.forEach { recipe ->
                RealmCascade.deleteCascade(recipe)
            }
        }
    }

    /**
     * If several collections share this listType, only the first match is used.
     */
    private fun Realm.findCollection(): CollectionDb? {
        return where(CollectionDb::class.java)
            .equalTo("listType", "RECENTLY_VIEWED")
            .findFirst()
    }

    /**
     * Returns null when there is no collection and Unit after the cascade delete. Callers ignore
     * the value.
     */
    private fun Realm.deleteRecentlyViewedCollection(): Unit? {
        return findCollection()
            ?.let { collection ->
                RealmCascade.deleteCascade(collection)
            }
    }

    private fun Realm.deleteRecentlyViewedRecipe(recipeId: String): Unit? {
        return findRecipeInRecentlyViewed(recipeId)
            ?.let { recipe ->
                RealmCascade.deleteCascade(recipe)
            }
    }

    /**
     * The query runs in two stages. It first finds all recipes linked to a recently viewed
     * collection, then narrows that result to the given id.
     */
    private fun Realm.findRecipeInRecentlyViewed(recipeId: String): RecipeDb? {
        return where(RecipeDb::class.java)
            .equalTo("collection.listType", "RECENTLY_VIEWED")
            .findAll()
            .where()
            .equalTo("id", recipeId)
            .findFirst()
    }

    /**
     * The result set, normally zero or one collection, is passed to resultsAsFlowable. Each
     * emitted list holds collections already mapped to RecipeCollection.
     */
    private fun buildCollectionObservable(realm : Realm) : Flowable<List<RecipeCollection>> {
        return realm
            .where(CollectionDb::class.java)
            .equalTo("listType", "RECENTLY_VIEWED")
            .findAll()
            .resultsAsFlowable(
                realmProvider = realmProvider,
                transform = { dbModel ->
                    collectionDbToCollectionMapper.map(dbModel)
                }
            )
    }

    companion object {
        /**
         * Applies only when addRecipeToRecentlyViewed trims the list.
         */
        private const val MAX_COLLECTION_SIZE = 50
    }
}
