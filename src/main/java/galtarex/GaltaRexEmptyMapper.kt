package galtarex

import android.content.Context
import com.evromex.android.R

/** The empty state of the created recipes list; null while the list has recipes. */
class GaltaRexEmptyMapper(private val context: Context) {

    fun toEmptyViewModel(collection: Boolean, freeMember: Boolean, fullSubscription: Boolean): GaltaRexEmptyViewModel? {
        if (!collection) return null
        val message = if (freeMember && !fullSubscription) R.string.galtarex_empty_member_message else R.string.galtarex_empty_message
        return GaltaRexEmptyViewModel(
            context.getString(R.string.galtarex_empty_title),
            context.getString(message),
            R.drawable.import_recipe_icon
        )
    }
}
