package app.model

import app.collections2.model.Collection2
import app.collections2.model.CollectionItem
import app.collections2.model.CollectionItemType
import app.recipes.RecipeCollection.CollectionType

/**
 * Maps a stored collection to the rows of the collection screen: a footer with the recipe count,
 * then one row per recipe (cards with the design changes, plain rows without), or the empty row.
 */
class CustomerRecipeDetailsMapper {
    fun map(wrapper: CollectionDomainModelWrapper): Collection2 {
        val collection = wrapper.collection
        val recipeType = if (wrapper.isDesignChangesEnabled) CollectionItemType.RECIPE else CollectionItemType.LEGACY_RECIPE
        val recipes = collection.map { recipe ->
            CollectionItem.Recipe(
                type = recipeType,
                id = recipe.id,
                title = recipe.title,
                imageUrl = recipe.image,
                totalTime = recipe.totalTime,
                isSelected = wrapper.isDownloadEnabled && collection.offlineAvailable && recipe.id in wrapper.downloadedRecipeIds,
                isPending = wrapper.isDownloadEnabled && collection.offlineAvailable && recipe.id !in wrapper.downloadedRecipeIds
            )
        }
        val owned = collection.listType == CollectionType.CUSTOM
        return Collection2(
            id = collection.id,
            type = collection.listType,
            title = collection.title,
            items = listOf(CollectionItem.Footer) + recipes.ifEmpty { listOf(CollectionItem.Empty) },
            isEditable = owned,
            isSelectable = wrapper.isDownloadEnabled,
            isLocked = false,
            isOwned = owned
        )
    }
}
