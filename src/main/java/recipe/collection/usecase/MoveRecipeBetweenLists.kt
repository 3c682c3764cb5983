/*
 * Moves one recipe by first adding it to the target custom collection and then removing it from
 * the source list, which is either a custom collection or the bookmarks. andThen subscribes to the
 * removal only after the add completes, so a failed add leaves the source list untouched.
 */
package recipe.collection.usecase

import io.reactivex.rxjava3.core.Completable
import app.myrecipes.repository.BookmarkRepository
import app.recipes.RecipeCollection.CollectionType

class MoveRecipeBetweenLists(
    private val createdCollectionRepository: CollectionRepository,
    private val bookmarkRepository: BookmarkRepository
) {
    /**
     * Chooses the removal by list type, and any type other than CUSTOM or BOOKMARK throws. For
     * BOOKMARK the collection id is ignored.
     */
    private fun removeRecipeFromList(
        recipeId: String,
        collectionId: String,
        listType: CollectionType
    ): Completable =
        when (listType) {
            CollectionType.CUSTOM ->
                createdCollectionRepository.removeRecipeFromCollection(collectionId, recipeId)
            CollectionType.BOOKMARK ->
                bookmarkRepository.removeBookmark(recipeId)
            else -> throw IllegalArgumentException("move recipe not supported for list type ${listType.name}")
        }

    /**
     * The removal is built while the arguments are evaluated, so an unsupported fromListType
     * throws from moveRecipe itself rather than as an error on the returned Completable.
     */
    fun moveRecipe(
        fromCollectionId: String,
        fromListType: CollectionType,
        toCollectionId: String,
        recipeId: String
    ): Completable =
        createdCollectionRepository.addRecipesToCollection(toCollectionId, listOf(recipeId))
            .andThen(
                removeRecipeFromList(
                    recipeId,
                    fromCollectionId,
                    fromListType
                )
            )
}
