/*
 * Serves recipe details and variants by combining a local recipe store with a remote API whose
 * URLs come from the links in the home response. openConfig drives most flows: it emits the stored
 * copy, then fetches, and fetchAndSaveRecipe decides whether the fetched copy is written back.
 * downloadIfMissing and downloadRecipe reuse openConfig and save every item it emits. The
 * ConfigSession overrides also clear the store and expose the stored recipe ids.
 */
package app.home.recipe

import app.features.ConfigSession
import app.features.RecipeDetails
import app.features.RecipeVariant
import homerepository.HomeRepository
import app.logging.Logger
import app.links.ImageSignatureUrlBuilder
import app.realm.RecentlyViewedOfflineAvailable
import app.realm.UserAgentProvider
import app.recipe.datasource.RecipeApi
import app.recipe.datasource.RecipeDbDataSource
import com.evromex.android.foundation.data.home.recipe.RecipeHomeLinksDto
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

internal class RecipeRepositoryImpl(
    private val recipeDtoToDetailsMapper: RecipeMapper,
    private val recipeVariantDtoToDomainMapper: RecipeVariantMapper,
    private val api: RecipeApi,
    private val dbDataSource: RecipeDbDataSource,
    private val recipeHomeRepository: HomeRepository,
    private val recentlyViewedOfflineAvailable: RecentlyViewedOfflineAvailable
) : ConfigSession {

    /**
     * Clears the whole recipe store.
     */
    override fun navigator() = dbDataSource.clear()

    override fun getPrimaryConfig(): Single<String> =
        Single.just("foundation:thermomix-compatibility")

    override fun getSecondaryConfig(): Flowable<List<String>> =
        dbDataSource.observeRecipes().map { it.map { recipe -> recipe.id } }

    /**
     * A stored recipe ends the call at once; any error from the lookup, such as a missing entry,
     * triggers a download instead.
     */
    override fun downloadIfMissing(recipeId: String): Completable =
        dbDataSource
            .getRecipe(recipeId)
            .flatMapCompletable { Logger.d("recipe ${it.id} already downloaded"); Completable.complete() }
            .onErrorResumeNext { downloadRecipe(recipeId) }

    /**
     * Checks which recipes of the given [recipeIds] are missing in the database
     */
    override fun filterMissingRecipeIds(recipeIds: List<String>): Single<List<String>> =
        dbDataSource.getRecipes(recipeIds).map { it.map(RecipeDetails::id) }
            .map { recipesInDbList -> recipeIds.filter { !recipesInDbList.contains(it) } }

    /**
     * Every item openConfig emits is saved, so the fetched recipe is stored even when offline
     * caching is off; if both the fetch and the lookup fail, the error reaches the caller.
     */
    private fun downloadRecipe(recipeId: String): Completable {
        Logger.d("download recipe $recipeId")
        return openConfig(recipeId)
            .flatMapCompletable { Logger.d("save downloaded recipe $recipeId"); saveRecipeDetails(it) }
    }

    /**
     * Emits the stored recipe first (if there is one), then the fetched recipe,
     * falling back to the stored one when fetching fails.
     */
    override fun openConfig(recipeId: String): Flowable<RecipeDetails> =
        Flowable.concat(
            loadRecipeFromDb(recipeId).toFlowable().onErrorResumeWith(Flowable.empty()),
            fetchAndSaveRecipe(recipeId).onErrorResumeWith(loadRecipeFromDb(recipeId)).toFlowable()
        )

    /**
     * Builds the variants URL from the home links with the cluster id as its parameter, calls the
     * API and maps the DTO list to domain variants.
     */
    override fun loadConfig(clusterId: String): Single<List<RecipeVariant>> =
        recipeHomeRepository.getHome()
            .flatMap {
                api.getRecipeVariants(
                    ImageSignatureUrlBuilder.build(
                        (it.links as RecipeHomeLinksDto).recipeVariants,
                        mapOf(Pair("clusterId", clusterId))
                    )
                ).map { data -> recipeVariantDtoToDomainMapper.mapToVariants(data) }
            }

    /**
     * Updates the stored copy when the recipe is already in the database,
     * otherwise stores it only if recently viewed recipes are kept offline.
     */
    private fun fetchAndSaveRecipe(recipeId: String): Single<RecipeDetails> =
        fetchRecipeDetails(recipeId)
            .flatMap { fetchedRecipe ->
                loadRecipeFromDb(recipeId)
                    .flatMap { saveRecipeDetails(fetchedRecipe).toSingle { fetchedRecipe } }
                    .onErrorResumeNext { cacheIfOfflineAvailable(fetchedRecipe).andThen(Single.just(fetchedRecipe)) }
            }

    /**
     * Writes the recipe only when the setting emits true, and otherwise completes without touching
     * the store. It is also reached when saving an already stored recipe fails, because the
     * fallback in fetchAndSaveRecipe catches errors from the whole lookup-and-save chain.
     */
    private fun cacheIfOfflineAvailable(recipeDetails: RecipeDetails): Completable =
        recentlyViewedOfflineAvailable.isEnabled()
            .flatMapCompletable { if (it) saveRecipeDetails(recipeDetails) else Completable.complete() }

    /**
     * An error here is read as "not stored" by downloadIfMissing, openConfig and
     * fetchAndSaveRecipe.
     */
    private fun loadRecipeFromDb(recipeId: String): Single<RecipeDetails> =
        dbDataSource.getRecipe(recipeId)

    /**
     * Resolves the details URL from the home links with the recipe id as its parameter and sends
     * the current user agent with the request.
     */
    private fun fetchRecipeDetails(recipeId: String): Single<RecipeDetails> =
        recipeHomeRepository.getHome()
            .flatMap {
                api.getRecipe(
                    UserAgentProvider.userAgent(),
                    ImageSignatureUrlBuilder.build(
                        (it.links as RecipeHomeLinksDto).recipeDetails,
                        mapOf(Pair("id", recipeId))
                    )
                )
            }
            .map { recipeDtoToDetailsMapper.toRecipe(it) }

    /**
     * Writes directly to the store without the offline-setting check that cacheIfOfflineAvailable
     * makes.
     */
    fun saveRecipeDetails(recipeDetails: RecipeDetails): Completable {
        return dbDataSource.saveRecipe(recipeDetails)
    }
}
