/*
 * Adds a header, and an error banner when an error type is present, in front of the collection's
 * items. It returns a new view model that keeps the other fields.
 */
package galtarex

import app.collections2.model.CollectionItem

class GaltaRexErrorMerger {

    fun withErrorBanner(
        galtaRex: GaltaRexCollectionViewModel,
        errorViewModel: GaltaRexErrorViewModel
    ): GaltaRexCollectionViewModel {

        val items = galtaRex.collectionViewModel?.items
        // An empty or missing item list is returned unchanged, so it gets neither a header nor a
        // banner.
        if (items.isNullOrEmpty()) return galtaRex

        val errorType = errorViewModel.galtaRexErrorType
        val hasErrorBanner = errorType != null

        val galtaRexItems = mutableListOf<CollectionItem>()

        // Optional error banner first, then the header, then the existing items
        if (hasErrorBanner) galtaRexItems += CollectionItem.GaltaRexErrorBanner(
            errorType = errorType!!,
            recipeLimit = errorViewModel.recipeLimit
        )

        val collectionItems =
            galtaRex.collectionViewModel?.items
        galtaRexItems += CollectionItem.GaltaRexHeader()
        // This cannot be null here, because the early return above handled null items.
        galtaRexItems += collectionItems!!

        val collectionViewModel = galtaRex.collectionViewModel!!.copy(items = galtaRexItems)

        // Example: items [a, b] with an error type set become [banner, header, a, b], and without
        // an error type they become [header, a, b].
        return GaltaRexCollectionViewModel(
            galtaRex.recipeLimit,
            galtaRex.recipeLimitThreshold,
            galtaRex.recipePrivileges,
            galtaRex.featureToggleEnabled,
            collectionViewModel
        )
    }
}
