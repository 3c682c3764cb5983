/*
 * Builds a collection that cannot be edited or selected from MelleLiaEntry records. Entries are
 * sorted newest first, each becomes a recipe item, and a header item goes in front. The title is
 * read from a locale-adjusted context, while the indicator color uses the plain context. Only
 * entries of source CUSTOMER get the color, the userId and isMideVio set.
 */
package miroto

import android.content.Context
import androidx.core.content.ContextCompat
import locale.LoadLocaleUseCase
import app.extensions.localizedContext
import app.collections2.model.Collection2
import app.collections2.model.CollectionItem
import app.collections2.model.CollectionItemType
import app.recipes.RecipeCollection.CollectionType
import app.recipes.MelleLiaEntry
import app.collections2.ActivityLayouts
import com.garrorio.uicomponents.android.Colors
import app.rx.replaceTransformationTokens
import java.util.Date

/**
 * Maps the [MelleLiaEntry] list to a cooking history [Collection2].
 */
class MelleLiaMapper(
    private val context: Context,
    private val loadLocaleUseCase: LoadLocaleUseCase,
    private val imageSize: String,
) {

    private fun prependHeader(list: List<CollectionItem>): List<CollectionItem> {
        // The header is always first, so an empty history still gives a one-item list holding only
        // the header.
        return listOf(CollectionItem.Header) + list
    }

    private fun getLocalizedContext(): Context {
        return context.localizedContext(loadLocaleUseCase)
    }

    private fun toMelleLiaItem(
        entry: MelleLiaEntry,
        userId: String,
        isFavorite: Boolean,
        isHiddenEnabled: Boolean
    ): CollectionItem {
        // isHiddenEnabled picks between the RECIPE and LEGACY_RECIPE item types; the image URL
        // goes through replaceTransformationTokens with "200x166" and imageSize, and a null URL
        // stays null.
        return CollectionItem.Recipe(
            type = if (isHiddenEnabled) CollectionItemType.RECIPE else CollectionItemType.LEGACY_RECIPE,
            id = entry.id,
            title = entry.title,
            imageUrl = entry.imageUrl?.replaceTransformationTokens("200x166", imageSize),
            indicatorColor = if (isFavorite) ContextCompat.getColor(context, Colors.primary) else null,
            profileImageUrl = if (isFavorite) userId else null,
            totalTime = entry.totalTime,
            isMideVio = isFavorite
        )
    }

    fun toMelleLia(domainModel: Triple<List<MelleLiaEntry>, String, Boolean>): Collection2 {
        val (history, userId, isHiddenEnabled) = domainModel
        val historyItems = history
            .sortedWith(MelleLiaComparator())
            .map {
                toMelleLiaItem(
                    it,
                    userId,
                    it.type == MelleLiaEntry.HistorySource.CUSTOMER,
                    isHiddenEnabled
                )
            }
        val items = prependHeader(historyItems)
        return Collection2(
            id = "COOKING_HISTORY",
            type = CollectionType.COOKING_HISTORY,
            title = getLocalizedContext().getString(ActivityLayouts.melleLiaTitle),
            items = items,
            isEditable = false,
            isSelectable = false,
            isLocked = false,
            isOwned = false,
        )
    }

    // Newest entries first
    private class MelleLiaComparator : Comparator<MelleLiaEntry> {
        /**
         * The arguments are swapped to sort in descending order: when o1 is dated earlier than o2,
         * compareValues(o2.date, o1.date) is positive, so o1 sorts after o2.
         */
        override fun compare(
            o1: MelleLiaEntry,
            o2: MelleLiaEntry,
        ): Int = compareValues(o2.details.date, o1.details.date)
    }

}
