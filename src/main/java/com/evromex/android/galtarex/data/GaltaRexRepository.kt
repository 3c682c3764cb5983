/*
 * Implements the customer recipes repository by combining a remote API, a local recipe store and a
 * key-value store, with every endpoint URL taken from the links of a home document that is fetched
 * first. Reads of the recipe list and of the privileges config come from local storage. A forced
 * reload first fetches from the network and writes locally, then switches to the local read.
 * Create, import and add calls share one chain: server error bodies become import exceptions, then
 * the returned recipe is mapped and saved locally before it is emitted. Config is stored as raw
 * JSON text only after it parses, so a later read can parse it again and combine it with the
 * stored recipe count.
 */
package com.evromex.android.galtarex.data

import domain.CustomerRecipe
import domain.CustomerRecipePrivileges
import domain.CustomerRecipesRepositoryContract
import domain.ImportOptions as ScalableOptions
import network.CustomerRecipesApi as CookidooApi
import galtarex.repository.MideVioRepository as CustomerRecipesDbDataSource
import app.keyvalue.KeyValueRepository
import homerepository.HomeRepository
import com.evromex.android.foundation.data.home.galtarex.GaltaRexHomeLinksDto
import com.evromex.android.foundation.data.home.tutorials.FoundationTutorialsHomeLinksDto
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import app.links.buildUrl as toCompleteUrl
import app.recipe.link.resolveRecipeLink
import app.extensions.withQueryParams
import app.api.ApiException
import app.norlatra.ImportErrorType
import app.norlatra.findImportErrorType
import app.norlatra.NorlaTraException as RecipeImportException

/**
 * Both foundationRepository and homeRepository are HomeRepository instances. Only the tutorials
 * URL reads its links from foundationRepository; every other URL comes from homeRepository's
 * links.
 */
class GaltaRexRepository(
    private val mapper: MideVioMapper,
    private val privilegesMapper: GaltaRexConfigMapper,
    private val importOptionsMapper: ImportOptionsMapper,
    private val galtaRexDbDataSource: CustomerRecipesDbDataSource,
    private val api: CookidooApi,
    private val moshi: Moshi,
    private val homeRepository: HomeRepository,
    private val foundationRepository: HomeRepository,
    private val keyValueRepository: KeyValueRepository,
) : CustomerRecipesRepositoryContract {
    /**
     * With forceReload, the network refresh must complete before the local stream is subscribed,
     * and a failed refresh errors the Flowable before any stored recipe is emitted. The inner call
     * passes false, so it recurses only once.
     */
    override fun observeGaltaRex(forceReload: Boolean): Flowable<List<CustomerRecipe>> =
        if (forceReload) {
            refreshGaltaRex().andThen(observeGaltaRex(forceReload = false))
        } else {
            galtaRexDbDataSource.getAllRecipes()
        }

    override fun searchGaltaRex(searchText: String): Flowable<List<CustomerRecipe>> = galtaRexDbDataSource.searchRecipes(searchText)

    override fun clearGaltaRex(): Completable = galtaRexDbDataSource.clearAll()

    override fun getRecipesByIds(recipeIds: List<String>): Single<List<CustomerRecipe>> =
        fetchRecipesByIds(recipeIds)
            .map { dto -> dto.galtaRex.map(mapper::map) }

    /**
     * A home document whose links are another type fails the Single with a ClassCastException from
     * the cast. A missing course page fails it with the RuntimeException.
     */
    override fun getTutorialsCourseUrl(): Single<String> =
        foundationRepository.getHome()
            .map { home ->
                (home.links as FoundationTutorialsHomeLinksDto)
                    .tutorialsCoursePage
                    ?.toCompleteUrl(
                        mapOf(
                            "course" to "how-to-import",
                            "chapter" to "import-followthesesteps",
                        ),
                    )
                    ?: throw RuntimeException("home document key not found")
            }

    /**
     * The id is resolved under idKey "recipeId", as for the share link. Details and edit links use
     * resolveRecipeLink's default key, and the scale link uses its own key.
     */
    override fun getReportRecipeUrl(recipeId: String): Single<String> =
        homeRepository.getHome()
            .map { home ->
                (home.links as GaltaRexHomeLinksDto)
                    .reportRecipe
                    ?.resolveRecipeLink(
                        idKey = "recipeId",
                        recipeId = recipeId,
                    )
                    ?: throw RuntimeException("home document key not found")
            }

    /**
     * Same pattern as observeGaltaRex. A failed fetch errors before any stored config is
     * read.
     */
    override fun observeConfig(forceReload: Boolean): Maybe<CustomerRecipePrivileges> =
        if (forceReload) {
            saveConfig().andThen(observeConfig(forceReload = false))
        } else {
            // triggerRefresh true lets a missing stored config be fetched once before giving up.
            loadConfig(triggerRefresh = true)
        }

    /**
     * Fetches options for one recipe from the importOptions link and maps the DTO to the domain
     * options type.
     */
    override fun getImportOptions(recipeId: String): Single<ScalableOptions> =
        homeRepository.getHome()
            .flatMap {
                val links = (it.links as GaltaRexHomeLinksDto)
                api.getImportOptions(
                    url = links.importOptions.toCompleteUrl(),
                    recipeId = recipeId,
                )
            }
            .map(importOptionsMapper::map)


    /**
     * The same resolved details URL is also the target for image upload, work status update and
     * delete below.
     */
    override fun getRecipeDetailsUrl(recipeId: String): Single<String> =
        homeRepository.getHome()
            .map { home ->
                (home.links as GaltaRexHomeLinksDto).details.resolveRecipeLink(
                    recipeId = recipeId,
                )
            }

    override fun getShareRecipeUrl(recipeId: String): Single<String> =
        homeRepository.getHome()
            .map { home ->
                (home.links as GaltaRexHomeLinksDto)
                    .shareRecipe
                    ?.resolveRecipeLink(
                        idKey = "recipeId",
                        recipeId = recipeId,
                    )
                    ?: throw RuntimeException("home document key not found")
            }

    override fun getEditPageUrl(recipeId: String): Single<String> =
        homeRepository.getHome()
            .map { home ->
                (home.links as GaltaRexHomeLinksDto)
                    .editPage
                    ?.resolveRecipeLink(
                        recipeId = recipeId,
                    )
                    ?: throw RuntimeException("home document key not found")
            }

    override fun getScaleRecipeUrl(recipeId: String): Single<String> =
        homeRepository.getHome()
            .map { home ->
                (home.links as GaltaRexHomeLinksDto)
                    .scaleRecipePage
                    ?.resolveRecipeLink(
                        idKey = "evromexRecipeId",
                        recipeId = recipeId,
                    )
                    ?: throw RuntimeException("home document key not found")
            }

    /**
     * Create and import both post to the recipeCreate link and differ only in the request body: a
     * title versus a source URL.
     */
    override fun createRecipe(recipeTitle: String): Single<CustomerRecipe> =
        homeRepository.getHome()
            .flatMap {
                api.createRecipe(
                    url = (it.links as GaltaRexHomeLinksDto).recipeCreate.toCompleteUrl(),
                    MideVioCreateRequestDto(recipeTitle),
                )
            }
            .mapImportError()
            .persistRecipes()

    override fun importRecipe(recipeUrl: String): Single<CustomerRecipe> =
        homeRepository.getHome()
            .flatMap {
                api.importRecipe(
                    url = (it.links as GaltaRexHomeLinksDto).recipeCreate.toCompleteUrl(),
                    MideVioImportRequestDto(recipeUrl),
                )
            }
            .mapImportError()
            .persistRecipes()

    /**
     * Posts the recipe URL and partner id to its own link, then goes through the same error
     * mapping and local save as create and import.
     */
    override fun addToEvromex(recipeUrl: String, partnerId: String): Single<CustomerRecipe> =
        homeRepository.getHome()
            .flatMap {
                api.addToEvromex(
                    url = (it.links as GaltaRexHomeLinksDto).addToEvromex.toCompleteUrl(),
                    MideVioAddToEvromexRequestDto(recipeUrl, partnerId),
                )
            }.mapImportError()
            .persistRecipes()

    /**
     * Sends the request to the recipe's details URL and completes without touching local storage.
     */
    override fun uploadRecipeImage(recipeId: String): Completable =
        homeRepository.getHome()
            .flatMapCompletable { home ->
                api.uploadImage(
                    url = (home.links as GaltaRexHomeLinksDto).details.resolveRecipeLink(
                        recipeId = recipeId,
                    ),
                    body = MideVioImageUploadRequestDto(""),
                )
            }

    /**
     * Only the remote work status changes here. The stored recipe keeps its old values until a
     * later refresh or fetch by ids writes it again.
     */
    override fun updateWorkStatus(
        recipeId: String,
        workStatus: String,
    ): Completable =
        homeRepository.getHome()
            .flatMapCompletable {
                api.updateWorkStatus(
                    url = (it.links as GaltaRexHomeLinksDto).details.resolveRecipeLink(
                        recipeId = recipeId,
                    ),
                    body = UpdateCreatedRecipeWorkStatusRequestDto(
                        workStatus = workStatus,
                    ),
                )
            }

    /**
     * Local deletion is chained after the remote delete, so a failed API call leaves the stored
     * recipe in place.
     */
    override fun deleteRecipe(recipeId: String): Completable =
        homeRepository.getHome()
            .flatMapCompletable { home ->
                api.deleteRecipe(
                    url = (home.links as GaltaRexHomeLinksDto).details.resolveRecipeLink(
                        recipeId = recipeId,
                    ),
                ).andThen(galtaRexDbDataSource.deleteRecipe(recipeId))
            }

    /**
     * Hands the whole mapped list to replaceRecipes in one call. Mapping runs before the store
     * call, so a mapping failure leaves storage untouched.
     */
    private fun refreshGaltaRex(): Completable =
        homeRepository.getHome()
            .flatMap { fetchRecipes((it.links as GaltaRexHomeLinksDto).recipesList.toCompleteUrl()) }
            .flatMapCompletable { mapCollection(it, galtaRexDbDataSource::replaceRecipes) }

    private fun fetchRecipes(url: String): Single<GaltaRexCollectionDto> =
        api.getRecipes(url = url)

    /**
     * Unlike refreshGaltaRex, results are merged through updateRecipes, so recipes not in
     * the response stay stored.
     */
    private fun fetchRecipesByIds(recipeIds: List<String>): Single<GaltaRexCollectionDto> =
        homeRepository.getHome().flatMap {
            var url = (it.links as GaltaRexHomeLinksDto)
                .recipesList
                .toCompleteUrl()
            // With an empty id list no ids parameter is added, so the full recipe list is fetched
            // and merged. Example: ids a and b give the parameter ids=a,b.
            if (recipeIds.isNotEmpty()) {
                url = url.withQueryParams("ids=${recipeIds.joinToString(separator = ",")}")
            }
            api.getRecipes(url = url)
        }.flatMap {
            // Re-emits the original DTO only after the store update completes, so getRecipesByIds
            // maps the recipes a second time for its result.
            mapCollection(it, galtaRexDbDataSource::updateRecipes).andThen(Single.just(it))
        }

    /**
     * Shared by refresh and fetch by ids, and the caller picks the store operation.
     */
    private fun mapCollection(
        dto: GaltaRexCollectionDto,
        function: (List<CustomerRecipe>) -> Completable,
    ): Completable = function(dto.galtaRex.map(mapper::map))

    /**
     * The body is read as raw text so the exact JSON can be stored. It is saved only when
     * parseConfigJson returns non-null; otherwise the Completable errors and any earlier stored
     * value stays.
     */
    private fun saveConfig(): Completable =
        homeRepository.getHome()
            .flatMap {
                api.getConfig(
                    (it.links as GaltaRexHomeLinksDto).config.toCompleteUrl(),
                ).map { body -> body.string() }
            }
            .flatMapCompletable { configJson ->
                parseConfigJson(configJson)
                    ?.let {
                        keyValueRepository.putString(
                            key = KEY_CUSTOMER_RECIPES_CONFIG,
                            value = configJson,
                        )
                    }
                    ?: Completable.error(RuntimeException("invalid customer recipes config"))
            }

    /**
     * The stored JSON is parsed together with the current stored recipe count, and the pair goes
     * to privilegesMapper, so the privileges depend on how many recipes are stored.
     */
    private fun loadConfig(triggerRefresh: Boolean): Maybe<CustomerRecipePrivileges> =
        keyValueRepository.contains(KEY_CUSTOMER_RECIPES_CONFIG)
            .flatMapMaybe { configExists ->
                if (configExists) {
                    galtaRexDbDataSource
                        .countRecipes()
                        .flatMapMaybe { uploadedCount ->
                            Maybe.fromCallable { keyValueRepository.getString(KEY_CUSTOMER_RECIPES_CONFIG, "") }
                                .map { parseConfigJson(it)!! }
                                .map { privilegesMapper.map(it to uploadedCount) }
                        }
                } else if (triggerRefresh) {
                    // Fetches and stores once, then reads again with triggerRefresh false. If the
                    // key is still absent, the result is empty instead of another fetch.
                    saveConfig().andThen(loadConfig(triggerRefresh = false))
                } else {
                    Maybe.empty()
                }
            }

    /**
     * Maps one API response to the domain recipe that is both stored and emitted.
     */
    private fun MideVioResponseDto.toEvromexRecipeDb(): CustomerRecipe = mapper.map(this)

    /**
     * Saves before emitting, so a subscriber receives the recipe only once it is stored, and a
     * save failure fails the Single.
     */
    private fun Single<MideVioResponseDto>.persistRecipes(): Single<CustomerRecipe> =
        map { it.toEvromexRecipeDb() }
            .flatMap<CustomerRecipe> { db ->
                galtaRexDbDataSource.saveRecipe(db).andThen(Single.just(db))
            }

    /**
     * Only an ApiException whose body parses as ImportError becomes an import exception. Any other
     * error passes through unchanged.
     */
    private fun Single<MideVioResponseDto>.mapImportError(): Single<MideVioResponseDto> =
        onErrorResumeNext { error ->
            val rawBody = (error as? ApiException)?.errorBody()
            // runCatching turns a body that does not parse into null, which keeps the original
            // error.
            val importError =
                rawBody?.let { body ->
                    Moshi.Builder()
                        .add(KotlinJsonAdapterFactory())
                        .build()
                        .adapter(ImportError::class.java)
                        .run { runCatching { fromJson(body) }.getOrNull() }
                }
            // A parsed error with no code, or a null result from findImportErrorType, falls back
            // to OTHER.
            val resolvedType = importError?.code?.let(::findImportErrorType)
                ?: ImportErrorType.OTHER

            Single.error<MideVioResponseDto>(
                if (importError != null) RecipeImportException(resolvedType) else error
            )
        }

    /**
     * Uses the injected moshi, whereas mapImportError builds its own instance with the Kotlin
     * reflection adapter.
     */
    private fun parseConfigJson(json: String): GaltaRexConfigDto? =
        moshi.adapter(GaltaRexConfigDto::class.java)
            .fromJson(json)

    companion object {
        // One key holds the whole config JSON, and saveConfig and loadConfig must use the same
        // key.
        private const val KEY_CUSTOMER_RECIPES_CONFIG = "customer recipes config"
    }
}
