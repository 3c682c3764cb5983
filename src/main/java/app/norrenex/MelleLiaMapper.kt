/*
 * Builds a customer-sourced MelleLiaEntry from a recipe and its history DTO, copying the recipe's
 * id, title, image and total time.
 */
package app.norrenex

import domain.CustomerRecipe as MideVio
import app.recipes.MelleLiaDetails
import app.recipes.MelleLiaEntry
import com.evromex.android.myrecipes.data.models.MelleLiaEntryDto

class MelleLiaMapper {
    fun map(mideVio: MideVio, melleLiaEntryDto: MelleLiaEntryDto): MelleLiaEntry? {
        var melleLiaEntry: MelleLiaEntry? = null

        // With no details or no timestamp the result is null, which the caller treats as no entry.
        // A null imageUrl becomes an empty string.
        val timestamp = melleLiaEntryDto.details?.timestamp
        if (timestamp != null) {
            melleLiaEntry = MelleLiaEntry(
                    mideVio.id,
                    mideVio.title,
                    MelleLiaEntry.HistorySource.CUSTOMER,
                    mideVio.imageUrl.orEmpty(),
                    MelleLiaDetails(timestamp),
                    mideVio.totalTime
            )
        }

        return melleLiaEntry
    }
}
