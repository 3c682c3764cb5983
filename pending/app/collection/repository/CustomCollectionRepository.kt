package app.collection.repository

import app.collection.domain.CollectionRepository
import app.myrecipes.MyRecipesPagingOps
import app.myrecipes.PagingLoader
import app.myrecipes.api.MyRecipesApi
import app.myrecipes.mapping.CollectionDtoMapper
import app.recipes.RecipeCollection
import app.validation.DtoValidators
import com.evromex.android.foundation.data.home.organize.OrganizeHomeLinksDto
import com.evromex.android.myrecipes.data.models.CustomListRequestDto
import gf.b_2
import gf.i_2
import gf.w_2
import home.HomeRepository
import links.ImageSignatureUrlBuilder

class CustomCollectionRepository(
    private val api: MyRecipesApi,
    private val toCollectionMapper: CollectionDtoMapper,
    private val collectionDbDataSource: CollectionDbDataSource,
    private val homeRepository: HomeRepository
) : CollectionRepository {

    /**
     * Casts home links to OrganizeHomeLinksDto; any other links type throws ClassCastException.
     * Invalid collections are dropped before mapping, and the full list is stored under CUSTOM.
     */
    private fun fetchAllCustomLists(): w_2<List<RecipeCollection>> =
        homeRepository.getHome()
            .r { home ->
                val endpoint = ImageSignatureUrlBuilder.buildUrl((home.links as OrganizeHomeLinksDto).organizeApiCustomList)
                // The first page uses the bare endpoint; later pages append "?page=N", e.g.
                // "<endpoint>?page=2".
                MyRecipesPagingOps.mapToCollection(
                    PagingLoader.loadAllPages(
                        api.getCustomListRecipes(endpoint)
                    ) { page -> api.getCustomListRecipes("$endpoint?page=$page") },
                    { response -> DtoValidators.filterValidCollections(response.customLists) },
                    toCollectionMapper
                )
            }
            .r { list ->
                collectionDbDataSource.saveCollections(RecipeCollection.CollectionType.CUSTOM, list)
                    .a0 { list }
            }

    override fun observeCustomCollections(isStale: Boolean): i_2<List<RecipeCollection>> =
        if (isStale) {
            // The argument observeCustomCollections(false) is built eagerly before h is called.
            // Because it always takes the database branch, recursion is only one level deep.
            fetchAllCustomLists().x()
                .h(observeCustomCollections(false))
        } else {
            collectionDbDataSource.observeCollections(RecipeCollection.CollectionType.CUSTOM)
        }

    override fun getCollection(collectionId: String, isStale: Boolean): i_2<RecipeCollection> =
        if (isStale) {
            // Fetches "<endpoint>/<collectionId>", saves it, then sets isOfflineAvailable from the
            // local data source. Any failure retries once through the database branch.
            homeRepository.getHome()
                .r { home ->
                    api.getCollection("${ImageSignatureUrlBuilder.buildUrl((home.links as OrganizeHomeLinksDto).organizeApiCustomList)}/$collectionId")
                        .z { toCollectionMapper.toCollection(it) }
                        .r { dto ->
                            collectionDbDataSource.saveCollection(dto)
                                .k(w_2.y(dto))
                        }
                        .V(collectionDbDataSource.isOfflineAvailable(collectionId)) { collection, isOffline ->
                            collection.copy(isOfflineAvailable = isOffline)
                                .apply { addAll(collection) }
                        }
                }
                .v { getCollection(collectionId, false) }
        } else {
            collectionDbDataSource.observeCollection(collectionId)
        }

    override fun searchCollections(searchText: String): i_2<List<RecipeCollection>> =
        collectionDbDataSource.searchCollections(searchText, RecipeCollection.CollectionType.CUSTOM)

    override fun createCollection(collectionTitle: String): w_2<String> {
        return homeRepository.getHome()
            .r { home ->
                api.createCustomList(
                    endpoint = ImageSignatureUrlBuilder.buildUrl((home.links as OrganizeHomeLinksDto).organizeApiCustomList),
                    body = CustomListRequestDto(title = collectionTitle)
                ).r { dto ->
                    if (DtoValidators.isValidCollection(dto.content)) {
                        // Relies on the validity check above; a null content would throw on this
                        // assertion.
                        val collection = toCollectionMapper.toCollection(dto.content!!)
                        collectionDbDataSource.saveCollection(collection).b0(collection.id)
                    } else {
                        // An invalid body becomes an error result rather than a thrown exception.
                        w_2.o(Exception("invalid response"))
                    }
                }
            }
    }

    /**
     * Sends only the new title. A null content throws "invalid response", which skips the local
     * save.
     */
    override fun renameCollection(collectionId: String, newTitle: String): b_2 {
        return homeRepository.getHome()
            .s { home ->
                api.updateCustomList(
                    endpoint = "${ImageSignatureUrlBuilder.buildUrl((home.links as OrganizeHomeLinksDto).organizeApiCustomList)}/$collectionId",
                    body = CustomListRequestDto(title = newTitle)
                ).z { dto ->
                    if (dto.content != null) {
                        dto
                    } else {
                        throw Exception("invalid response")
                    }
                }.s { dto ->
                    collectionDbDataSource.saveCollection(toCollectionMapper.toCollection(dto.content!!))
                }
            }
    }

    /**
     * The server delete runs first. The local row is removed only when the response carries
     * content.
     */
    override fun deleteCollection(collectionId: String): b_2 = homeRepository.getHome()
        .s { home ->
            api.deleteCustomListCollection(
                "${ImageSignatureUrlBuilder.buildUrl((home.links as OrganizeHomeLinksDto).organizeApiCustomList)}/$collectionId"
            ).z { dto ->
                if (dto.content != null) {
                    dto
                } else {
                    throw Exception("invalid response")
                }
            }.s {
                collectionDbDataSource.removeCollection(collectionId)
            }
        }

    /**
     * Sends only the added ids. The collection returned by the server replaces the local copy.
     */
    override fun addRecipesToCollection(
        collectionId: String,
        recipeIds: List<String>,
    ): b_2 {
        return homeRepository.getHome()
            .s { home ->
                api.updateCustomList(
                    endpoint = "${ImageSignatureUrlBuilder.buildUrl((home.links as OrganizeHomeLinksDto).organizeApiCustomList)}/$collectionId",
                    body = CustomListRequestDto(addedRecipeIds = recipeIds)
                ).z { dto ->
                    if (dto.content != null) {
                        dto
                    } else {
                        throw Exception("invalid response")
                    }
                }.s { dto ->
                    collectionDbDataSource.saveCollection(toCollectionMapper.toCollection(dto.content!!))
                }
            }
    }

    /**
     * Local only: no request reaches the server.
     */
    override fun deleteLocalCollection(collectionId: String, checkForOfflineRecipes: Boolean): b_2 =
        collectionDbDataSource.deleteCollection(collectionId, checkForOfflineRecipes).K()

    /**
     * Targets "<endpoint>/<collectionId>/recipes/<recipeId>". The recipe is removed locally only
     * after a response with content.
     */
    override fun removeRecipeFromCollection(
        collectionId: String,
        recipeId: String,
    ): b_2 {
        return homeRepository.getHome()
            .s { home ->
                api.deleteCustomList(
                    "${ImageSignatureUrlBuilder.buildUrl((home.links as OrganizeHomeLinksDto).organizeApiCustomList)}/$collectionId/recipes/$recipeId"
                ).z { dto ->
                    if (dto.content != null) {
                        dto
                    } else {
                        throw Exception("invalid response")
                    }
                }.s {
                    collectionDbDataSource.removeRecipe(collectionId, recipeId)
                }
            }

    }

    /**
     * Clears only CUSTOM collections in the local store; the server is not contacted.
     */
    override fun clearCustomCollections(): b_2 {
        return collectionDbDataSource.clearCollections(RecipeCollection.CollectionType.CUSTOM)
    }
}
