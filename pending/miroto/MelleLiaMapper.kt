package miroto

import android.content.Context
import androidx.core.content.ContextCompat
import locale.LoadLocaleUseCase
import localization.localize
import model.Collection2
import model.CollectionItem
import model.CollectionType
import app.recipes.MelleLiaEntry
import app.collections2.ActivityLayouts
import com.garrorio.uicomponents.android.Colors
import util.replaceTransformationTokens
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
        return listOf(CollectionItem.Header()) + list
    }

    /**
     * The title follows the locale from LoadLocaleUseCase, not the plain context.
     */
    private fun getLocalizedContext(): Context {
        return localize(context, loadLocaleUseCase)
    }

    private fun toMelleLiaItem(
        entry: MelleLiaEntry,
        userId: String,
        isFavorite: Boolean,
        isHiddenEnabled: Boolean
    ): CollectionItem {
        return CollectionItem.Recipe(
            id = entry.id,
            title = entry.title,
            thumbnail = entry.imageUrl?.replaceTransformationTokens("200x166", imageSize),
            shareable = false,
            hidden = false,
            markColor = if (isFavorite) ContextCompat.getColor(context, Colors.primary) else null,
            originatorId = if (isFavorite) userId else null,
            isRecipeOfCurrentUser = isFavorite,
            totalCookingTime = entry.totalTime,
            isHiddenCollectionFeatureEnabled = isHiddenEnabled
        )
    }

    /**
     * Entries are sorted newest first. The sort is stable, so entries with the same date keep
     * their input order. The header is always the first item, so an empty history still yields a
     * single header item.
     */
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
        // The id is fixed, and createdAt is the time of mapping, not of any entry.
        return Collection2(
            id = "COOKING_HISTORY",
            type = CollectionType.COOKING_HISTORY,
            title = getLocalizedContext().getString(ActivityLayouts.melleLiaTitle),
            description = "",
            collections = emptyList(),
            shareable = false,
            favorite = false,
            notes = false,
            createdAt = Date(),
            latestActivityId = "",
            items = items,
            isTranslatedLanguageAvailable = false,
        )
    }

    // Newest entries first
    private class MelleLiaComparator : Comparator<MelleLiaEntry> {
        /**
         * Putting o2 before o1 reverses the natural order, so the latest date comes first.
         */
        override fun compare(
            o1: MelleLiaEntry,
            o2: MelleLiaEntry,
        ): Int = compareValues(o2.details.date, o1.details.date)
    }

}
