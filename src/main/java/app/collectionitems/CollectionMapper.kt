package app.collectionitems

import app.recipes.MelleLiaEntry
import app.recipes.RecipeCollection
import app.recipes.RecipeCollection.CollectionType
import app.sortpreference.SortPreference
import model.CollectionItem2
import java.util.Date

/** A collection with what its row shows beside it: which recipes are downloaded, and whether downloads are on. */
data class CollectionItemSource(
    val collection: RecipeCollection,
    val downloadedRecipeIds: List<String>,
    val recipeDownloadEnabled: Boolean,
    val isDesignChangesEnabled: Boolean
)

/** Maps a collection to its row in the my recipes lists. */
class CollectionMapper {

    /** The download indicator shows when downloads are on and every recipe of a non-empty collection is on the device. */
    fun map(source: CollectionItemSource): CollectionItem2 = with(source.collection) {
        CollectionItem2(
            id = id,
            type = listType,
            title = title,
            creationDate = created,
            count = size,
            imageUrls = mapNotNull { it.image }.take(COVER_COUNT),
            covers = listOfNotNull(imageUrl),
            availableOffline = offlineAvailable,
            showDownloadIndicator = source.recipeDownloadEnabled && isNotEmpty() && all { it.id in source.downloadedRecipeIds }
        )
    }

    /** The cooking history as one row, or null when nothing was cooked yet. */
    fun mapMelleLia(entries: List<MelleLiaEntry>, title: String): CollectionItem2? =
        entries.takeIf { it.isNotEmpty() }?.let {
            CollectionItem2(COOKING_HISTORY, CollectionType.COOKING_HISTORY, title, null, it.size, it.mapNotNull { entry -> entry.imageUrl }.take(COVER_COUNT))
        }

    private companion object {
        const val COVER_COUNT = 4
        const val COOKING_HISTORY = "COOKING_HISTORY"
    }
}

/** Maps the saved collections to the one row that opens the list of them. */
class SavedCollectionsMapper(private val title: String) {

    /** The covers follow the stored sort order: a_z by title, else the newest first. */
    fun map(collections: List<RecipeCollection>, sortPreference: String): CollectionItem2 {
        val sorted = if (sortPreference == SortPreference.A_Z.value) {
            collections.sortedBy { it.title.lowercase() }
        } else {
            collections.sortedByDescending { it.created }
        }
        return CollectionItem2(
            id = COLLECTION_LIST,
            type = CollectionType.COLLECTION_LIST,
            title = title,
            creationDate = collections.maxOfOrNull { it.created } ?: Date(0),
            count = collections.size,
            imageUrls = sorted.mapNotNull { it.imageUrl ?: it.firstOrNull()?.image }.take(4)
        )
    }

    private companion object {
        const val COLLECTION_LIST = "COLLECTION_LIST"
    }
}
