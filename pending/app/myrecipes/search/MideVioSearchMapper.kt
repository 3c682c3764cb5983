package app.myrecipes.search

import app.realm.Mapper
import app.recipes.RecipeCollection
import app.rx.replaceTransformationTokens
import model.Collection
import model.CollectionItem
import model.CollectionType

class MideVioSearchMapper(private val imageSize: String):
    Mapper<Pair<RecipeCollection, Boolean>, Collection> {
    /**
     * The Boolean is the design-changes toggle, which is copied onto every item.
     */
    override fun mapSearchResult(domainModel: Pair<RecipeCollection, Boolean>): Collection {
        val (domainSearchResult, isFeatureToggleDesignChangesEnabled) = domainModel
        return Collection(
            id = domainSearchResult.id,
            collectionType = CollectionType.SEARCH,
            title = domainSearchResult.title,
            subtitle = domainSearchResult.author,
            images = listOf(
                domainSearchResult.imageUrl?.replaceTransformationTokens(
                    "72x72",
                    imageSize
                )
            ),
            hasRating = true,
            hasImage = true,
            createdOn = domainSearchResult.created,
            owner = domainSearchResult.title,
            items = domainSearchResult.map {
                // Item images use the "200x166" token, which is also swapped for imageSize. A null
                // image stays null.
                CollectionItem.Recipe(
                    id = it.id,
                    title = it.title,
                    imageUrl = it.image?.replaceTransformationTokens(
                        "200x166",
                        imageSize
                    ),
                    hasRating = false,
                    isTagSelected = false,
                    isDesignChangesEnabled = isFeatureToggleDesignChangesEnabled
                )
            },
            isEditable = false
        )
    }
}
