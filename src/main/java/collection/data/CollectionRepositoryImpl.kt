/*
 * Keeps managed recipe collections in step between the remote recipes API and a local store, and
 * answers reads from the store. Each remote call first loads the home document, casts its links to
 * OrganizeHomeLinksDto and resolves the managed-list base URL, then adds a collection id or page
 * number to it. Refreshing paths fetch, map through CollectionDtoMapper and save before switching
 * to a store observation, so subscribers only see data after it has been written. A delete removes
 * the local entry only once the server reply has content.
 */
package collection.data

import app.collection.repository.CollectionRepository
import app.data.SavedCollectionRepository
import app.myrecipes.api.MyRecipesApi
import app.myrecipes.loadAllPages
import app.myrecipes.mapToCollection
import app.recipes.Recipe
import app.myrecipes.mapping.CollectionDtoMapper
import app.recipes.RecipeCollection

import com.evromex.android.foundation.data.home.organize.OrganizeHomeLinksDto
import com.evromex.android.myrecipes.data.models.CollectionDto
import com.evromex.android.myrecipes.data.models.CustomListDeleteResponseDto
import com.evromex.android.myrecipes.data.models.MyRecipeResponseDto
import com.garrorio.datacomponents.android.network.home.ScsHomeDto

import app.validation.filterValidCollections

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

import homerepository.HomeRepository
import app.links.ImageSignatureUrlBuilder.buildUrl as resolveUrl

/**
 * collectionDbDataSource is the only place collections are read from, and the network results are
 * written into it.
 */
class CollectionRepositoryImpl(
    private val api: MyRecipesApi,
    private val toCollectionMapper: CollectionDtoMapper,
    private val collectionDbDataSource: CollectionRepository,
    private val homeRepository: HomeRepository,
) : SavedCollectionRepository {

    // Loads every page of managed lists, stores them and emits the stored list
    private fun loadHomeCollections() =
        homeRepository.getHome()
            .flatMap { home: ScsHomeDto<*> ->
                val url = resolveUrl((home.links as OrganizeHomeLinksDto).organizeApiManagedList)
                // The first request loads the first page, and loadAllPages asks for later pages by
                // number through the lambda, for example base?page=2. The managed lists of each
                // response are filtered with filterValidCollections before mapping.
                api.getManagedListRecipes(url)
                    .loadAllPages { page: Int -> api.getManagedListRecipes("$url?page=$page") }
                    .mapToCollection({ response: MyRecipeResponseDto -> filterValidCollections(response.managedLists) }, toCollectionMapper)
                .flatMap { collections: List<RecipeCollection> ->
                    collectionDbDataSource.saveCollections(RecipeCollection.CollectionType.MANAGED, collections)
                        .toSingle { collections }
                }
            }

    /**
     * If the load or the save fails when refresh is true, the Flowable ends in error and the store
     * is never observed.
     */
    override fun getManagedCollections(refresh: Boolean): Flowable<List<RecipeCollection>> {
        return if (refresh) {
            // The fetched list is dropped here, and the recursive call with false observes the
            // saved MANAGED rows, so for example getManagedCollections(true) emits from the store
            // only after the save completes.
            loadHomeCollections()
                .ignoreElement()
                .andThen(getManagedCollections(false))
        } else {
            collectionDbDataSource.observeCollections(RecipeCollection.CollectionType.MANAGED)
        }
    }

    /**
     * Searches only the local store, limited to the MANAGED type, and emits matching recipes, not
     * collections.
     */
    override fun searchManagedCollections(searchText: String): Flowable<List<Recipe>> {
        return collectionDbDataSource.searchCollections(searchText, RecipeCollection.CollectionType.MANAGED)
    }

    override fun deleteCustomList(collectionId: String): Completable {
        // The delete URL is the managed-list base plus "/" and the id, and a links object of any
        // other type fails the cast.
        return homeRepository.getHome()
            .flatMapCompletable { home: ScsHomeDto<*> ->
                api.deleteManagedList("${resolveUrl((home.links as OrganizeHomeLinksDto).organizeApiManagedList)}/$collectionId")
                    .map { response: CustomListDeleteResponseDto ->
                        if (response.content == null) {
                            // Throwing inside map turns into onError, so removeCollection never
                            // runs for a reply without content.
                            throw Exception("invalid response")
                        }
                        response
                    }
                    .flatMapCompletable { collectionDbDataSource.removeCollection(collectionId) }
            }
    }

    override fun clearManagedCollections(): Completable {
        // Only MANAGED collections are cleared, and other collection types stay in the store.
        return collectionDbDataSource.clearCollections(RecipeCollection.CollectionType.MANAGED)
    }

    override fun getCollection(collectionId: String, refresh: Boolean): Flowable<RecipeCollection> {
        // Both branches end in observeCollection, so callers always receive the stored version of
        // the collection.
        return if (refresh) {
            homeRepository.getHome()
                .flatMap { home: ScsHomeDto<*> ->
                    api.getManagedCollection("${resolveUrl((home.links as OrganizeHomeLinksDto).organizeApiManagedList)}/$collectionId")
                        .map { dto: CollectionDto -> toCollectionMapper.toCollection(dto) }
                        // Store the fetched collection before the offline flag is read
                        .flatMap { collection -> collectionDbDataSource.saveCollection(collection).andThen(Single.just(collection)) }
                        .zipWith(
                            collectionDbDataSource.isOfflineAvailable(collectionId),
                        ) { collection: RecipeCollection, isOffline: Boolean ->
                            // Return a copy carrying the offline flag
                            // The stored favorite state from isCollectionFavorite becomes the
                            // copy's offlineAvailable value.
                            collection.copy(
                                offlineAvailable = isOffline,
                            ).also {
                                // Puts the entries of the fetched collection into the copy built
                                // by copy().
                                it.addAll(collection)
                            }
                        }
                }
                .flatMapPublisher { getCollection(collectionId, false) }
        } else {
            // Emits from the store, which may be empty until a refresh has saved this id.
            collectionDbDataSource.observeCollection(collectionId)
        }
    }
}
