/*
 * Serves the entry list behind a feature toggle and can refresh the local store from the server
 * before streaming it. A refresh reads the server link from the home data and downloads the
 * entries. It splits customer recipes from the rest, merges both mapped sets and replaces the
 * stored entries with the result. Observers always read from the database source, never straight
 * from the response.
 */
package mellelia

import app.featuretoggle.FeatureToggleRepository
import homerepository.HomeRepository
import app.links.ImageSignatureUrlBuilder
import com.evromex.android.foundation.data.home.organize.OrganizeHomeLinksDto
import app.myrecipes.api.MyRecipesApi
import app.myrecipes.domain.MelleLiaRepositoryApi
import app.myrecipes.mapping.MelleLiaEntryMapper
import app.recipes.MelleLiaEntry
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

class MelleLiaRepository(
    private val melleLiaDtoToMelleLiaEntryMapper: MelleLiaEntryMapper,
    private val melleLiaDbDataSource: MelleLiaDbSource,
    private val myRecipeApi: MyRecipesApi,
    private val loadGaltaRexAsMelleLiaEntryWrapper: GaltaRexSource,
    private val featureToggleRepository: FeatureToggleRepository,
    private val homeRepository: HomeRepository,
) : MelleLiaRepositoryApi {
    /**
     * Clearing removes details rows as well as entry rows.
     */
    override fun clearMelleLia(): Completable = melleLiaDbDataSource.migrateMelleLia()

    override fun observeMelleLia(fetchFromServer: Boolean): Flowable<List<MelleLiaEntry>> =
        featureToggleRepository.isMelleLiaEnabled()
            .toFlowable()
            .flatMap { gate ->
                if (gate) {
                    if (fetchFromServer) {
                        // andThen subscribes to the database stream only after the fetch
                        // completes, so the first emission already reflects server data; a failed
                        // fetch ends the stream with that error.
                        fetchMelleLiaFromServer().andThen(melleLiaDbDataSource.observeMelleLia())
                    } else {
                        melleLiaDbDataSource.observeMelleLia()
                    }
                } else {
                    // With the toggle off, one empty list is emitted and nothing is fetched or
                    // read.
                    Flowable.just(emptyList<MelleLiaEntry>())
                }
            }

    private fun saveMelleLiaToDb(melleLia: List<MelleLiaEntry>): Completable =
        melleLiaDbDataSource.replaceMelleLia(melleLia)

    private fun fetchMelleLiaFromServer(): Completable =
        homeRepository.getHome()
            .flatMap { homeDto ->
                val url: String = ImageSignatureUrlBuilder.buildUrl((homeDto.links as OrganizeHomeLinksDto).organizeApiMelleLia)
                myRecipeApi.getMelleLia(url)
            }.flatMap { melleLiaResponseDto ->
                melleLiaResponseDto.melleLia
                    ?.partition {
                        // Entries with a null recipe or null type count as non-customer and go
                        // through the direct mapper.
                        it.recipe?.type != "CUSTOMER"
                    }
                    ?.let {
                        // Customer recipes are resolved separately; all other entries are mapped directly.
                        val nonCustomerEntries: List<MelleLiaEntry> =
                            it.first.mapNotNull { entry ->
                                melleLiaDtoToMelleLiaEntryMapper.toHistoryEntry(entry)
                            }

                        // The merged list puts the customer-derived entries before the directly
                        // mapped ones.
                        loadGaltaRexAsMelleLiaEntryWrapper.getGaltaRex(it.second)
                            .map { galtaRexMelleLiaEntries ->
                                galtaRexMelleLiaEntries + nonCustomerEntries
                            }
                    }
                    ?: Single.just(emptyList<MelleLiaEntry>())

            }.flatMapCompletable {
                // A null entry list from the server reaches this point as an empty list, which
                // wipes the stored entries.
                saveMelleLiaToDb(it)
            }
}
