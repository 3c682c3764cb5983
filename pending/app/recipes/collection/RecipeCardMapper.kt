package app.recipes.collection

import app.collectionmodel.Collection2
import app.collectionmodel.CollectionItem
import app.collectionmodel.CollectionType
import app.realm.Mapper
import app.recipes.RecipeDomainModel
import app.rx.replaceTransformationTokens
import java.util.Date

/**
 * Builds a display-only Collection2 with an empty id that is not owned, editable or shared.
 */
class RecipeCardMapper(private val imageSize: String) : Mapper<Pair<List<RecipeDomainModel>, Boolean>, Collection2> {

    private fun mapRecipes(recipes: List<RecipeDomainModel>, isFeatureToggleDesignChangesEnabled: Boolean): List<CollectionItem> {
        // The header always comes first, so an empty recipe list still yields a single item.
        return listOf(CollectionItem.Header()) +
                recipes.map {
                    CollectionItem.RecipeItem(
                        name = it.name,
                        subtitle = it.subtitle,
                        imageUrl = it.imageUrl
                            ?.replaceTransformationTokens("200x166", imageSize),
                        isFeatureToggleDesignChangesEnabled = isFeatureToggleDesignChangesEnabled
                    )
            }
    }

    override fun map(domainModel: Pair<List<RecipeDomainModel>, Boolean>): Collection2 {
        return Collection2(
            id = "",
            type = CollectionType.CUSTOM,
            coverImageUrl = "",
            coverImageUrlSquare = "",
            tags = listOf(),
            isPlaceholder = false,
            isEditable = false,
            isOwned = false,
            lastEditedAt = Date(),
            tileData = "",
            collectionItems = mapRecipes(domainModel.first, domainModel.second),
            isShared = false
        )
    }
}
