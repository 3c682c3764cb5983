/*
 * Combines four feature toggles from the repository into one MyRecipesFeatureToggles value,
 * delivered as a Flowable.
 */
package app.collections.usecase

import app.featuretoggle.FeatureToggleRepository
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

class ObserveFlags(private val repository: FeatureToggleRepository) {

    fun observeFlags(): Flowable<MyRecipesFeatureToggles> {
        // Single.zip emits once, after all four Singles succeed, and errors if any of them errors.
        // The values reach FlagsCombiner by position, so the order here must match its parameters.
        return Single.zip(
            repository.observeCollectionsToggle(),
            repository.observeListToggle(),
            repository.observeBookmarksToggle(),
            repository.observeCustomToggle(),
            FlagsCombiner::create
        ).toFlowable()
    }

    object FlagsCombiner {
        fun create(collections: Boolean, list: Boolean, bookmarks: Boolean, custom: Boolean) =
            MyRecipesFeatureToggles(collections, list, bookmarks, custom)
    }
}
