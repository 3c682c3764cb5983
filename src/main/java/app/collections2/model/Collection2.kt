package app.collections2.model

import app.recipes.RecipeCollection.CollectionType

/**
 * A collection as the collection screen shows it: its rows ([items]) and what the user may do
 * with it.
 */
data class Collection2(
    val id: String,
    val type: CollectionType,
    val title: String,
    val items: List<CollectionItem>,
    val isEditable: Boolean,
    val isSelectable: Boolean,
    val isLocked: Boolean,
    val isOwned: Boolean
) {
    /** The recipe rows only. */
    val recipes: List<CollectionItem.Recipe>
        get() = items.filterIsInstance<CollectionItem.Recipe>()

    fun getDisplayTitle(): String = title
}

/** The row kinds of the collection screen; [viewType] is the layout each is inflated from. */
enum class CollectionItemType(val viewType: Int) {
    FOOTER(app.collections2.GaltaRexViewType.COLLECTION),
    EMPTY(app.collections2.GaltaRexViewType.EMPTY),
    LEGACY_RECIPE(app.collections2.R.layout.view_type_recipe_item),
    RECIPE(app.collections2.GaltaRexViewType.ERROR),
    // created recipes
    GALTAREX_HEADER(app.collections2.ViewTypes.CUSTOMER_RECIPES_HEADER),
    GALTAREX_ERROR_BANNER(app.collections2.ViewTypes.CUSTOMER_RECIPES_ERROR_BANNER)
}

sealed class CollectionItem(val type: CollectionItemType) {
    object Footer : CollectionItem(CollectionItemType.FOOTER)

    object Empty : CollectionItem(CollectionItemType.EMPTY)

    /** The blank row above the cooking history's recipes. */
    object Header : CollectionItem(CollectionItemType.EMPTY)

    // created recipes: the count line and the limit banner above the list
    class GaltaRexHeader : CollectionItem(CollectionItemType.GALTAREX_HEADER)

    class GaltaRexErrorBanner(val errorType: galtarex.GaltaRexErrorType, val recipeLimit: Int?) :
        CollectionItem(CollectionItemType.GALTAREX_ERROR_BANNER)

    class Recipe(
        type: CollectionItemType,
        val id: String,
        val title: String,
        val imageUrl: String?,
        val totalTime: String?,
        val isSelected: Boolean = false,
        val isPending: Boolean = false,
        val indicatorColor: Int? = null,
        val profileImageUrl: String? = null,
        val creatorName: String? = null,
        val isWorkInProgress: Boolean = false,
        val isMideVio: Boolean = false
    ) : CollectionItem(type) {
        val recipeId: String get() = id
    }
}
