/*
 * Restores a MelleLiaEntry from a stored MelleLiaDb row, the reverse of MelleLiaEntryDbMapper.
 */
package app.myrecipes.mapping

import app.realm.Mapper
import app.recipes.MelleLiaDetails
import app.recipes.MelleLiaEntry
import com.evromex.android.myrecipes.data.models.MelleLiaDb

class MelleLiaMapper : Mapper<MelleLiaDb, MelleLiaEntry?> {

    override fun map(input: MelleLiaDb): MelleLiaEntry? {
        return toHistoryEntry(input)
    }

    fun toHistoryEntry(dataModel: MelleLiaDb): MelleLiaEntry? {
        // A row without details yields null instead of an entry.
        val details = dataModel.details ?: return null

        // type must be an exact HistorySource name, as MelleLiaEntryDbMapper writes it, or valueOf
        // throws.
        return MelleLiaEntry(
            id = dataModel.id,
            title = dataModel.title,
            imageUrl = dataModel.imageUrl,
            type = MelleLiaEntry.HistorySource.valueOf(dataModel.type),
            details = MelleLiaDetails(details.timestamp),
            totalTime = dataModel.totalTime
        )
    }
}
