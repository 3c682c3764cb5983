/*
 * Turns history entry DTOs into MelleLiaEntry values by loading the customer recipes they
 * reference. Entries without a timestamp or recipe id are dropped first. The remaining recipe ids
 * go to the repository in one request. MelleLiaMatcher then pairs each kept entry with its recipe
 * through MelleLiaMapper. Output follows the order of the kept entries rather than the
 * repository's result order, and a failed load yields an empty list instead of an error.
 */
package app.norrenex

import domain.CustomerRecipe as MideVio
import domain.CustomerRecipesRepositoryContract as GaltaRexRepository
import app.myrecipes.mapping.hasTimestampAndRecipeId
import app.recipes.MelleLiaEntry
import mellelia.GaltaRexSource
import com.evromex.android.myrecipes.data.models.MelleLiaEntryDto
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import timber.log.Timber

class GaltaRexLoader(
        private val galtaRexRepository: GaltaRexRepository,
        private val mapper: MelleLiaMapper
) : GaltaRexSource {

    override fun getGaltaRex(mideVioMelleLiaEntryDtos: List<MelleLiaEntryDto>): Single<List<MelleLiaEntry>> {
        val validDtos = extractValidDtos(mideVioMelleLiaEntryDtos)
        // With no usable ids the repository is never called. The inner return exits getGaltaRex
        // with the repository chain, so the run branch is reached only when the id list is empty.
        return validDtos
                .let(::extractRecipeIds)
                .takeIf { it.isNotEmpty() }
                ?.let { ids ->
                    return galtaRexRepository
                            .getRecipesByIds(ids)
                            .map(MelleLiaMatcher(validDtos, this))
                            .onErrorReturn {
                                // Any failure turns the whole batch into an empty list after
                                // logging.
                                emptyOnError(it)
                            }
                } ?: run {
                    Single.just(emptyList())
                }
    }

    private fun extractValidDtos(dtos: List<MelleLiaEntryDto>): List<MelleLiaEntryDto> = dtos.filter {
        it.hasTimestampAndRecipeId()
    }

    private fun extractRecipeIds(dtos: List<MelleLiaEntryDto>): List<String> = dtos.mapNotNull {
        // Ids are passed on unchanged, so two entries for the same recipe send that id twice.
        it.recipe?.id
    }

    // Pairs every history entry with its loaded customer recipe; an entry whose recipe is missing is skipped.
    private class MelleLiaMatcher(
            private val melleLiaEntries: List<MelleLiaEntryDto>,
            private val loader: GaltaRexLoader
    ) : Function<List<MideVio>, List<MelleLiaEntry>> {
        override fun apply(t: List<MideVio>): List<MelleLiaEntry> {
            return t.let { galtaRex ->
                val matched = mutableListOf<MelleLiaEntry>()

                // Each entry takes the first recipe with a matching id, so entries sharing a
                // recipe each yield their own result. A null from the mapper drops that entry.
                melleLiaEntries.forEach { melleLiaEntryDto ->
                    val singleMatch = loader.mapper.map(
                            galtaRex.firstOrNull { mideVio ->
                                mideVio.id == melleLiaEntryDto.recipe?.id
                            } ?: return@forEach, melleLiaEntryDto
                    )

                    singleMatch?.also {
                        matched.add(it)
                    }
                }

                matched
            }
        }
    }

    private fun emptyOnError(throwable: Throwable): List<MelleLiaEntry> {
        Timber.e(throwable, "load customer recipes sublist failed")

        return emptyList()
    }
}
