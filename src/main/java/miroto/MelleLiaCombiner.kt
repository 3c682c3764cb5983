/*
 * Builds the recipe collection stream by combining the collection source, the profile picture URL
 * and the design changes toggle. Each combination is then mapped through MelleLiaMapper.
 */
package miroto

import app.featuretoggle.DesignChangesEnabledUseCase
import app.domain.ObserveProfilePictureUrlUseCase
import app.collections2.model.Collection2 as RecipeCollection
import mellelia.MelleLiaRepository as LoadMelleLiaUseCase
import io.reactivex.rxjava3.core.Flowable

class MelleLiaCombiner(
    private val loadMelleLiaUseCase: LoadMelleLiaUseCase,
    private val observeProfilePictureUrlUseCase: ObserveProfilePictureUrlUseCase,
    private val isFeatureToggleDesignChangesEnabled: DesignChangesEnabledUseCase,
    private val mapper: MelleLiaMapper
) {
    fun observeMelleLia(forceReload: Boolean): Flowable<RecipeCollection> {
        // combineLatest emits nothing until all three sources have emitted once; after that it
        // emits a new Triple whenever any of them emits. forceReload reaches only the collection
        // source.
        return Flowable.combineLatest(
            loadMelleLiaUseCase.observeMelleLia(forceReload),
            observeProfilePictureUrlUseCase.observe(),
            isFeatureToggleDesignChangesEnabled.execute(),
            ::Triple
        ).map {
            mapper.toMelleLia(it)
        }
    }
}
