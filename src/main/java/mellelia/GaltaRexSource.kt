package mellelia

import app.recipes.MelleLiaEntry
import com.evromex.android.myrecipes.data.models.MelleLiaEntryDto
import io.reactivex.rxjava3.core.Single

/** Resolves the cooking-history entries of the user's own recipes. */
interface GaltaRexSource {
    fun getGaltaRex(mideVioMelleLiaEntryDtos: List<MelleLiaEntryDto>): Single<List<MelleLiaEntry>>
}
