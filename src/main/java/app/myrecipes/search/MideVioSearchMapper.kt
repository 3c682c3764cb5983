/*
 * Converts a recipe collection plus a design-changes flag into a view-only Collection2 whose items
 * are recipe entries. The flag picks the item type, and each image is passed through
 * replaceTransformationTokens with the size given at construction.
 */
package app.myrecipes.search

import app.realm.Mapper
import app.recipes.RecipeCollection
import app.rx.replaceTransformationTokens
import app.collections2.model.Collection2 as Collection
import app.collections2.model.CollectionItem
import app.collections2.model.CollectionItemType

class MideVioSearchMapper(private val imageSize: String):
    Mapper<Pair<RecipeCollection, Boolean>, Collection> {
    override fun map(domainModel: Pair<RecipeCollection, Boolean>): Collection {
        // The pair's second value is the design-changes flag; it applies to every item in this
        // collection.
        val (domainSearchResult, isFeatureToggleDesignChangesEnabled) = domainModel
        // Id, list type and title come from the source, and all four permission flags are false,
        // so callers get a collection that cannot be edited, selected or claimed.
        return Collection(
            id = domainSearchResult.id,
            type = domainSearchResult.listType,
            title = domainSearchResult.title,
            items = domainSearchResult.map {
                // One item per recipe: RECIPE when the flag is on, LEGACY_RECIPE otherwise. A
                // recipe with no image gets a null imageUrl because of the safe call.
                CollectionItem.Recipe(
                    type = if (isFeatureToggleDesignChangesEnabled) CollectionItemType.RECIPE else CollectionItemType.LEGACY_RECIPE,
                    id = it.id,
                    title = it.title,
                    imageUrl = it.image?.replaceTransformationTokens(
                        "200x166",
                        imageSize
                    ),
                    totalTime = it.totalTime
                )
            },
            isEditable = false, isSelectable = false, isLocked = false, isOwned = false
        )
    }
}
