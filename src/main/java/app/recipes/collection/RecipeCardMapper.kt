/*
 * Turns a list of recipes plus a design toggle flag into a display-only collection of recipe cards
 * that starts with one Header item.
 */
package app.recipes.collection

import app.collections2.model.Collection2
import app.collections2.model.CollectionItem
import app.collections2.model.CollectionItemType
import app.recipes.RecipeCollection.CollectionType
import app.realm.Mapper
import app.recipes.RecipeDomainModel
import app.rx.replaceTransformationTokens

/**
 * Builds a display-only Collection2 with an empty id that is not owned, or editable.
 */
class RecipeCardMapper(private val imageSize: String) : Mapper<Pair<List<RecipeDomainModel>, Boolean>, Collection2> {

    /**
     * The flag picks RECIPE or LEGACY_RECIPE for every card; an empty list still yields the single
     * Header item.
     */
    private fun mapRecipes(recipes: List<RecipeDomainModel>, isFeatureToggleDesignChangesEnabled: Boolean): List<CollectionItem> {
        return listOf(CollectionItem.Header) +
                recipes.map {
                    // Each card's square asset URL has its 200x166 token replaced by imageSize,
                    // and totalTime is left null.
                    CollectionItem.Recipe(
                        type = if (isFeatureToggleDesignChangesEnabled) CollectionItemType.RECIPE else CollectionItemType.LEGACY_RECIPE,
                        id = it.id,
                        title = it.title,
                        imageUrl = it.squareAsset
                            .replaceTransformationTokens("200x166", imageSize),
                        totalTime = null
                    )
            }
    }

    /**
     * first is the recipe list and second the design toggle flag, as paired by the collection
     * presenter.
     */
    override fun map(domainModel: Pair<List<RecipeDomainModel>, Boolean>): Collection2 {
        return Collection2(
            id = "",
            type = CollectionType.CUSTOM,
            title = "",
            items = mapRecipes(domainModel.first, domainModel.second),
            isEditable = false,
            isSelectable = false,
            isLocked = false,
            isOwned = false
        )
    }
}
