package app.collections.usecase

/** The my recipes feature toggles, in the order ObserveFlags reads them. */
data class MyRecipesFeatureToggles(
    val isDesignChangesEnabled: Boolean,
    val isRecipeDownloadEnabled: Boolean,
    val isBookmarksEnabled: Boolean,
    val segmentedControlHidden: Boolean
) {
    val isSegmentedControlHidden: Boolean
        get() = segmentedControlHidden
}
