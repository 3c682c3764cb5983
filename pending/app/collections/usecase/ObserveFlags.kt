package app.collections.usecase

import featuretoggles.FeatureToggleRepository
import gf.i_2
import gf.w_2

class ObserveFlags(private val repository: FeatureToggleRepository) {

    fun observeFlags(): i_2<MyRecipesFeatureToggles> {
        return w_2.R(
            repository.observeCollectionsToggle(),
            repository.observeListToggle(),
            repository.observeBookmarksToggle(),
            repository.observeCustomToggle(),
            FlagsCombiner::create
        ).L()
    }

    /**
     * FlagsCombiner::create takes the four toggles positionally, in the order passed above, so
     * reordering either side swaps flags.
     */
    object FlagsCombiner {
        fun create(collections: Boolean, list: Boolean, bookmarks: Boolean, custom: Boolean) =
            MyRecipesFeatureToggles(collections, list, bookmarks, custom)
    }
}
