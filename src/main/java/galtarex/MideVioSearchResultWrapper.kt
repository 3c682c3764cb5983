/*
 * Turns each list of search results from the stored created recipes into a Collection2 with an
 * empty title.
 */
package galtarex

import app.collections2.model.Collection2
import app.collections2.model.CollectionItem
import app.collections2.model.CollectionItemType
import app.recipes.RecipeCollection.CollectionType
import galtarex.repository.MideVioRepository
import io.reactivex.rxjava3.core.Flowable

/** The stored created recipes whose title holds the search text, as one collection of rows. */
class MideVioSearchResultWrapper(private val repository: MideVioRepository) {
    /**
     * Each emission of searchRecipes maps to a new collection, so results follow changes to the
     * store. Unlike the rows of GaltaRexCollectionLoader, these set isMideVio = true.
     */
    fun search(searchText: String): Flowable<Collection2> =
        repository.searchRecipes(searchText).map { recipes ->
            Collection2(
                "CUSTOMER_RECIPES", CollectionType.CUSTOMER_RECIPES, "",
                recipes.map { CollectionItem.Recipe(CollectionItemType.LEGACY_RECIPE, it.id, it.title, it.imageUrl, it.totalTime, isMideVio = true) },
                isEditable = false, isSelectable = false, isLocked = false, isOwned = true
            )
        }
}
