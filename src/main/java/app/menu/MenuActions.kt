/*
 * Extension builders on a mutable list of MenuItem2. Each returns the same list through apply, so
 * calls can be chained to build a recipe menu. Items with a position are inserted there and shift
 * later items back. The conditional items are appended at the end only when their flag is true.
 */
package app.menu

internal fun ArrayList<MenuItem2>.addCookTodayItem(
    position: Int = 0,
) = apply { add(position, MenuItem2(CookTodayAction.COOK_TODAY)) }

internal fun ArrayList<MenuItem2>.addBookmarkItem(
    bookmarked: Boolean,
    position: Int = 0,
    isContentCredibility: Boolean = false,
) = apply {
    add(
        position,
        if (bookmarked) {
            if (isContentCredibility) MenuItem2(BookmarkAction.REMOVE_CIRCLE_HIGHLIGHTED)
            else MenuItem2(BookmarkAction.REMOVE_BOOKMARK_HIGHLIGHTED)
        } else {
            MenuItem2(BookmarkAction.ADD_BOOKMARK)
        },
    )
}

internal fun ArrayList<MenuItem2>.addShareItem(
    isShareOptionAvailable: Boolean,
) = apply { if (isShareOptionAvailable) add(MenuItem2(ShareAction.SHARE)) }

internal fun ArrayList<MenuItem2>.addCreatedRecipeItem(isAddToCreatedRecipeOptionAvailable: Boolean) =
    apply {
        if (isAddToCreatedRecipeOptionAvailable) {
            add(MenuItem2(CreatedRecipesAction.ADD_TO_CREATED_RECIPES_ACTION))
        }
    }

/** Makes sure the add-to-collection item is on the menu, at the front. */
internal fun ArrayList<MenuItem2>.addAddToCollectionItem() = apply {
    // The check looks at options, so an existing add-to-collection item anywhere in the list
    // blocks the insert, even when it is not at index 0.
    if (none { it.option == ListAddAction.ADD_TO_COLLECTION }) add(0, MenuItem2(ListAddAction.ADD_TO_COLLECTION))
}
