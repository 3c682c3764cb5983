package app.menu

/** Adds the bookmark entry: remove when the recipe is bookmarked, add otherwise. */
fun List<MenuItem2>.withBookmarkState(isBookmarked: Boolean): List<MenuItem2> =
    this + MenuItem2(if (isBookmarked) BookmarkAction.REMOVE_BOOKMARK_HIGHLIGHTED else BookmarkAction.ADD_BOOKMARK)

/** Adds the created-recipes entry while that feature is enabled for the user. */
fun List<MenuItem2>.withFeatureState(isEnabled: Boolean): List<MenuItem2> =
    if (isEnabled) this + MenuItem2(CreatedRecipesAction.ADD_TO_CREATED_RECIPES_ACTION) else this

/** The compact header has no share icon (its icon is the bookmark), so sharing moves into the sheet. */
fun List<MenuItem2>.withCompactLayout(isCompact: Boolean): List<MenuItem2> =
    if (isCompact) this + MenuItem2(ShareAction.SHARE) else this
