package app.home.recipe

import app.features.ConfigSession
import app.features.RecipeDetails
import app.features.RecipeVariant
import app.home.HomeRepository
import app.logging.Logger
import app.network.ImageSignatureUrlBuilder
import app.realm.RecentlyViewedOfflineAvailable
import app.realm.UserAgentProvider
import app.recipe.datasource.RecipeApi
import app.recipe.datasource.RecipeDbDataSource
import com.evromex.android.foundation.data.home.recipe.RecipeHomeLinksDto
import gf.Completable
import gf.Flowable
import gf.Single

internal class RecipeRepositoryImpl(
    private val recipeDtoToDetailsMapper: RecipeMapper,
    private val recipeVariantDtoToDomainMapper: RecipeVariantMapper,
    private val api: RecipeApi,
    private val dbDataSource: RecipeDbDataSource,
    private val recipeHomeRepository: HomeRepository,
    private val recentlyViewedOfflineAvailable: RecentlyViewedOfflineAvailable
) : ConfigSession {

    override fun navigator() = dbDataSource.clear()

    override fun getPrimaryConfig(): Single<String> =
        Single.y("foundation:thermomix-compatibility")

    /**
     * Each list from the database source is mapped to the ids of its recipes, in the same order.
     */
    override fun getSecondaryConfig(): Flowable<List<String>> =
        dbDataSource.observeRecipes().V { it.map { recipe -> recipe.id } }

    override fun downloadIfMissing(recipeId: String): Completable =
        dbDataSource
            .getRecipe(recipeId)
            .s { Logger.d("recipe ${it.id} already downloaded"); Completable.m() }
            .M { downloadRecipe(recipeId) }

    /**
     * Checks which recipes of the given [recipeIds] are missing in the database
     */
    override fun filterMissingRecipeIds(recipeIds: List<String>): Single<List<String>> =
        dbDataSource.getRecipes(recipeIds).z { it.map(RecipeDetails::id) }
            .z { recipesInDbList -> recipeIds.filter { !recipesInDbList.contains(it) } }

    /**
     * Built on openConfig, so it follows the same stored-then-fetched sequence, falling back to
     * the stored recipe when fetching fails.
     */
    private fun downloadRecipe(recipeId: String): Completable {
        Logger.d("download recipe $recipeId")
        return openConfig(recipeId)
            .L { Logger.d("save downloaded recipe $recipeId"); saveRecipeDetails(it) }
    }

    /**
     * Emits the stored recipe first (if there is one), then the fetched recipe,
     * falling back to the stored one when fetching fails.
     */
    override fun openConfig(recipeId: String): Flowable<RecipeDetails> =
        Flowable.l(
            loadRecipeFromDb(recipeId).L().d0(Flowable.E()),
            fetchAndSaveRecipe(recipeId).E(loadRecipeFromDb(recipeId)).L()
        )

    /**
     * The home links must be a RecipeHomeLinksDto, or the cast throws ClassCastException. The
     * clusterId is passed under the key "clusterId" for the recipeVariants link.
     */
    override fun loadConfig(clusterId: String): Single<List<RecipeVariant>> =
        recipeHomeRepository.getHome()
            .r {
                api.getRecipeVariants(
                    ImageSignatureUrlBuilder.build(
                        (it.links as RecipeHomeLinksDto).recipeVariants,
                        mapOf(Pair("clusterId", clusterId))
                    )
                ).z { data -> recipeVariantDtoToDomainMapper.mapToVariants(data) }
            }

    /**
     * Updates the stored copy when the recipe is already in the database,
     * otherwise stores it only if recently viewed recipes are kept offline.
     */
    private fun fetchAndSaveRecipe(recipeId: String): Single<RecipeDetails> =
        fetchRecipeDetails(recipeId)
            .r { fetchedRecipe ->
                loadRecipeFromDb(recipeId)
                    .r { saveRecipeDetails(fetchedRecipe).a0 { fetchedRecipe } }
                    .D { cacheIfOfflineAvailable(fetchedRecipe).k(Single.y(fetchedRecipe)) }
            }

    /**
     * A recipe not yet in the database is saved only when the recently viewed offline setting is
     * enabled.
     */
    private fun cacheIfOfflineAvailable(recipeDetails: RecipeDetails): Completable =
        recentlyViewedOfflineAvailable.isEnabled()
            .s { if (it) saveRecipeDetails(recipeDetails) else Completable.m() }

    private fun loadRecipeFromDb(recipeId: String): Single<RecipeDetails> =
        dbDataSource.getRecipe(recipeId)

    private fun fetchRecipeDetails(recipeId: String): Single<RecipeDetails> =
        recipeHomeRepository.getHome()
            .r {
                // Same cast rule as loadConfig. The recipeDetails link is built with the recipe id
                // under "id", and the user agent is sent with the request.
                api.getRecipe(
                    UserAgentProvider.get(),
                    ImageSignatureUrlBuilder.build(
                        (it.links as RecipeHomeLinksDto).recipeDetails,
                        mapOf(Pair("id", recipeId))
                    )
                )
            }
            .z { recipeDtoToDetailsMapper.toRecipe(it) }

    /**
     * Every write in this class goes through here: downloadRecipe, fetchAndSaveRecipe and
     * cacheIfOfflineAvailable.
     */
    fun saveRecipeDetails(recipeDetails: RecipeDetails): Completable {
        return dbDataSource.saveRecipe(recipeDetails)
    }
}
