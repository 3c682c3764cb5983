package app.myrecipes.mapping

import app.recipes.MelleLiaEntry
import com.evromex.android.myrecipes.data.models.MelleLiaDb
import com.evromex.android.myrecipes.data.models.MelleLiaDetailsDb

class MelleLiaEntryDbMapper {

    /**
     * type is stored by enum name, which MelleLiaMapper reads back with valueOf.
     */
    fun toDb(melleLiaEntry: MelleLiaEntry) = MelleLiaDb(
        id = melleLiaEntry.id,
        title = melleLiaEntry.title,
        imageUrl = melleLiaEntry.imageUrl,
        type = melleLiaEntry.type.name,
        details = MelleLiaDetailsDb(timestamp = melleLiaEntry.details.timestamp),
        totalTime = melleLiaEntry.totalTime
    )
}
