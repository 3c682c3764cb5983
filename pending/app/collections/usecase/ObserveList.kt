package app.collections.usecase

import featuretoggles.FeatureToggleRepository
import gf.i_2

class ObserveList(private val repository: FeatureToggleRepository) {

    /**
     * Exposes only the list toggle, not the combined flags from ObserveFlags.
     */
    fun observeList(): i_2<Boolean> = repository.observeListToggle().L()
}
