/*
 * Exposes the repository's state for the "collection_sharing" feature toggle.
 */
package app.collections.usecase

import app.featuretoggle.FeatureToggleRepository

class ObserveCollections(private val repository: FeatureToggleRepository) {

    fun observeCollections() = repository.isFeatureToggleEnabled("collection_sharing")
}
