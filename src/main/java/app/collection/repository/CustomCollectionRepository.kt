/*
 * Keeps a local store of custom recipe collections in step with a remote service reached through
 * MyRecipesApi. Every network call first loads the home document and uses its organize custom-list
 * link, passed through ImageSignatureUrlBuilder, as the base endpoint. Calls for one collection
 * append "/<collectionId>" to that endpoint. Write responses are checked for non-null content
 * before the local store is changed. Reads with isStale false come straight from
 * collectionDbDataSource. Stale reads refresh first and then switch to observing the local source,
 * so callers always see database data.
 */
package app.collection.repository

import recipe.collection.usecase.CollectionRepository as MyCollectionsRepository
import app.myrecipes.loadAllPages
import app.myrecipes.mapToCollection
import app.myrecipes.api.MyRecipesApi
import app.myrecipes.mapping.CollectionDtoMapper
import app.recipes.Recipe
import app.recipes.RecipeCollection
import app.validation.filterValidCollections
import app.validation.isValidCollection
import com.evromex.android.foundation.data.home.organize.OrganizeHomeLinksDto
import com.evromex.android.myrecipes.data.models.CustomListRequestDto
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import homerepository.HomeRepository
import app.links.ImageSignatureUrlBuilder

class CustomCollectionRepository(
    private val api: MyRecipesApi,
    private val toCollectionMapper: CollectionDtoMapper,
    private val collectionDbDataSource: CollectionRepository,
    private val homeRepository: HomeRepository
) : MyCollectionsRepository {

    /**
     * Downloads every page of custom lists and caches them. The first page comes from the bare
     * endpoint and later pages from "<endpoint>?page=N". Collections rejected by
     * filterValidCollections are dropped before mapping. The list is saved under the CUSTOM type
     * before it is emitted, so a failed save fails the whole Single. If home.links is not an
     * OrganizeHomeLinksDto, the cast throws and the Single errors.
     */
    private fun fetchAllCustomLists(): Single<List<RecipeCollection>> =
        homeRepository.getHome()
            .flatMap { home ->
                val endpoint = ImageSignatureUrlBuilder.buildUrl((home.links as OrganizeHomeLinksDto).organizeApiCustomList)
                api.getCustomListRecipes(endpoint)
                    .loadAllPages { page -> api.getCustomListRecipes("$endpoint?page=$page") }
                    .mapToCollection({ response -> filterValidCollections(response.customLists) }, toCollectionMapper)
            }
            .flatMap { list ->
                collectionDbDataSource.saveCollections(RecipeCollection.CollectionType.CUSTOM, list)
                    .toSingle { list }
            }

    /**
     * With isStale true, the fetched list is discarded and callers receive only what the database
     * emits after the refresh has been saved. A failed download or save ends the Flowable with
     * that error, and no cached data is emitted.
     */
    override fun observeCustomCollections(isStale: Boolean): Flowable<List<RecipeCollection>> =
        if (isStale) {
            // The argument observeCustomCollections(false) is built eagerly before andThen is called.
            // Because it always takes the database branch, recursion is only one level deep.
            fetchAllCustomLists().ignoreElement()
                .andThen(observeCustomCollections(false))
        } else {
            collectionDbDataSource.observeCollections(RecipeCollection.CollectionType.CUSTOM)
        }

    override fun getCollection(collectionId: String, isStale: Boolean): Flowable<RecipeCollection> =
        if (isStale) {
            // Fetches "<endpoint>/<collectionId>", saves it, then sets isOfflineAvailable from the
            // local data source. After that the collection is observed through the database branch.
            homeRepository.getHome()
                .flatMap { home ->
                    api.getCollection("${ImageSignatureUrlBuilder.buildUrl((home.links as OrganizeHomeLinksDto).organizeApiCustomList)}/$collectionId")
                        .map { toCollectionMapper.toCollection(it) }
                        .flatMap { dto ->
                            collectionDbDataSource.saveCollection(dto)
                                .andThen(Single.just(dto))
                        }
                        .zipWith(collectionDbDataSource.isOfflineAvailable(collectionId)) { collection, isOffline ->
                            collection.copy(offlineAvailable = isOffline)
                                .apply { addAll(collection) }
                        }
                }
                .flatMapPublisher { getCollection(collectionId, false) }
        } else {
            // This path is also reached after a stale refresh. It emits from the local store
            // without any network call.
            collectionDbDataSource.observeCollection(collectionId)
        }

    override fun searchCollections(searchText: String): Flowable<List<Recipe>> =
        collectionDbDataSource.searchCollections(searchText, RecipeCollection.CollectionType.CUSTOM)

    /**
     * Creates the list on the server with only a title, then caches the returned collection and
     * emits its id. If the response fails isValidCollection, the Single errors with "invalid
     * response" and nothing is saved locally.
     */
    override fun createCollection(collectionTitle: String): Single<String> {
        return homeRepository.getHome()
            .flatMap { home ->
                api.createCustomList(
                    endpoint = ImageSignatureUrlBuilder.buildUrl((home.links as OrganizeHomeLinksDto).organizeApiCustomList),
                    body = CustomListRequestDto(title = collectionTitle)
                ).flatMap { dto ->
                    if (isValidCollection(dto.content)) {
                        val collection = toCollectionMapper.toCollection(dto.content!!)
                        collectionDbDataSource.saveCollection(collection).toSingleDefault(collection.id)
                    } else {
                        Single.error(Exception("invalid response"))
                    }
                }
            }
    }

    /**
     * Sends a title-only update and saves the server's returned collection rather than editing the
     * local copy. Null content fails the Completable before anything is written.
     */
    override fun renameCollection(collectionId: String, newTitle: String): Completable {
        return homeRepository.getHome()
            .flatMapCompletable { home ->
                api.updateCustomList(
                    endpoint = "${ImageSignatureUrlBuilder.buildUrl((home.links as OrganizeHomeLinksDto).organizeApiCustomList)}/$collectionId",
                    body = CustomListRequestDto(title = newTitle)
                ).map { dto ->
                    if (dto.content != null) {
                        dto
                    } else {
                        // Throwing inside map becomes an onError signal, so the save step below is
                        // skipped.
                        throw Exception("invalid response")
                    }
                }.flatMapCompletable { dto ->
                    collectionDbDataSource.saveCollection(toCollectionMapper.toCollection(dto.content!!))
                }
            }
    }

    /**
     * The local collection is removed only after the server's delete response carries content.
     * Otherwise the local copy stays and the Completable errors.
     */
    override fun deleteCollection(collectionId: String): Completable = homeRepository.getHome()
        .flatMapCompletable { home ->
            api.deleteCustomListCollection(
                "${ImageSignatureUrlBuilder.buildUrl((home.links as OrganizeHomeLinksDto).organizeApiCustomList)}/$collectionId"
            ).map { dto ->
                if (dto.content != null) {
                    dto
                } else {
                    throw Exception("invalid response")
                }
            }.flatMapCompletable {
                collectionDbDataSource.removeCollection(collectionId)
            }
        }

    /**
     * Uses the same update call as renameCollection, but the body carries addedRecipeIds instead
     * of a title. The server's resulting collection is then cached.
     */
    override fun addRecipesToCollection(
        collectionId: String,
        recipeIds: List<String>,
    ): Completable {
        return homeRepository.getHome()
            .flatMapCompletable { home ->
                api.updateCustomList(
                    endpoint = "${ImageSignatureUrlBuilder.buildUrl((home.links as OrganizeHomeLinksDto).organizeApiCustomList)}/$collectionId",
                    body = CustomListRequestDto(addedRecipeIds = recipeIds)
                ).map { dto ->
                    if (dto.content != null) {
                        dto
                    } else {
                        throw Exception("invalid response")
                    }
                }.flatMapCompletable { dto ->
                    collectionDbDataSource.saveCollection(toCollectionMapper.toCollection(dto.content!!))
                }
            }
    }

    /**
     * Local-only delete with no network call. onErrorComplete turns any failure into completion,
     * so callers cannot tell whether anything was deleted.
     */
    override fun deleteLocalCollection(collectionId: String, checkForOfflineRecipes: Boolean): Completable =
        collectionDbDataSource.deleteCollection(collectionId, checkForOfflineRecipes).onErrorComplete()

    /**
     * Deletes one recipe through "<endpoint>/<collectionId>/recipes/<recipeId>". Once the response
     * has content, it removes the same recipe from the cached collection.
     */
    override fun removeRecipeFromCollection(
        collectionId: String,
        recipeId: String,
    ): Completable {
        return homeRepository.getHome()
            .flatMapCompletable { home ->
                api.deleteCustomList(
                    "${ImageSignatureUrlBuilder.buildUrl((home.links as OrganizeHomeLinksDto).organizeApiCustomList)}/$collectionId/recipes/$recipeId"
                ).map { dto ->
                    if (dto.content != null) {
                        dto
                    } else {
                        throw Exception("invalid response")
                    }
                }.flatMapCompletable {
                    collectionDbDataSource.removeRecipe(collectionId, recipeId)
                }
            }

    }

    /**
     * Clears only CUSTOM collections from the local store and does not contact the server.
     */
    override fun clearCustomCollections(): Completable {
        return collectionDbDataSource.clearCollections(RecipeCollection.CollectionType.CUSTOM)
    }
}
