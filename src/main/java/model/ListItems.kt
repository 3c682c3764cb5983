package model

import app.recipes.RecipeCollection.CollectionType
import java.util.Date

/** A row of the my recipes lists. */
interface ListItem {
    /** What the list shows for this row. */
    fun unwrap(): ListItem = this

    /** Rows with the same content id stand for the same thing. */
    fun contentId(): String
}

/** A header row, shown with the layout [viewType]. */
data class HeaderItem(val viewType: Int) : ListItem {
    fun viewType(): Int = viewType

    override fun contentId(): String = "header-$viewType"
}

/** A collection row: a collection, the bookmarks, the created recipes, the cooking history or the list of saved collections. */
data class CollectionItem2(
    val id: String,
    val type: CollectionType,
    val title: String,
    val creationDate: Date?,
    val count: Int,
    val imageUrls: List<String>,
    val covers: List<String> = emptyList(),
    val availableOffline: Boolean = false,
    val shared: Boolean = false,
    val showDownloadIndicator: Boolean = false,
    var selected: Boolean? = false
) : ListItem {
    fun applySelection(isSelected: Boolean) {
        selected = isSelected
    }

    fun title(): String = title
    fun type(): CollectionType = type
    fun typeName(): String = type.name
    fun covers(): List<String> = covers
    fun imageUrls(): List<String> = imageUrls
    fun count(): Int = count
    fun showDownloadIndicator(): Boolean = showDownloadIndicator
    fun isAvailableOffline(): Boolean = availableOffline
    fun isShared(): Boolean = shared
    /** Whether the row is the selected one; rows are selected only in the two-pane layout. */
    fun isPremium(): Boolean? = selected

    override fun contentId(): String = "${type.name}-$id"
}
