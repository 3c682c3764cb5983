/*
 * Turns a MelleLiaEntryDto into a MelleLiaEntry and returns null, rather than throwing, for any
 * entry that fails isValidEntry.
 */
package app.myrecipes.mapping

import app.realm.Mapper
import app.recipes.MelleLiaDetails
import app.recipes.MelleLiaEntry
import com.evromex.android.myrecipes.data.models.MelleLiaEntryDto

class MelleLiaEntryMapper : Mapper<MelleLiaEntryDto, MelleLiaEntry?> {

    override fun map(input: MelleLiaEntryDto): MelleLiaEntry? {
        return toHistoryEntry(input)
    }

    /**
     * The lookup is case-sensitive by constant name, so a null type, read as an empty string, maps
     * to UNKNOWN like any unmatched name.
     */
    private fun String.toEntryType() = MelleLiaEntry.HistorySource.entries.find { it.name == this }
        ?: MelleLiaEntry.HistorySource.UNKNOWN

    fun toHistoryEntry(dataModel: MelleLiaEntryDto): MelleLiaEntry? {
        if (!dataModel.isValidEntry()) {
            return null
        }

        // The non-null assertions hold because isValidEntry has already checked the recipe, its id
        // and title, and the details timestamp.
        return MelleLiaEntry(
            id = dataModel.recipe!!.id!!,
            title = dataModel.recipe!!.title!!,
            imageUrl = dataModel.recipe!!.assets?.images?.square ?: "",
            type = dataModel.recipe!!.type.orEmpty().toEntryType(),
            details = MelleLiaDetails(dataModel.details!!.timestamp!!),
            totalTime = dataModel.recipe!!.totalTime
        )
    }
}
