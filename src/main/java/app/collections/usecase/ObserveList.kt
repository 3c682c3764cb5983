/*
 * Exposes the list feature toggle, converting the repository's Single into a Flowable that emits
 * its one value and completes.
 */
package app.collections.usecase

import app.featuretoggle.FeatureToggleRepository
import io.reactivex.rxjava3.core.Flowable

class ObserveList(private val repository: FeatureToggleRepository) {

    fun observeList(): Flowable<Boolean> = repository.observeListToggle().toFlowable()
}
