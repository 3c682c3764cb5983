/*
 * Streams the recipe collection screen state by combining the recipe load, the profile info stream
 * and the design-changes flag, then mapping each combination into a GaltaRexCollectionViewModel.
 */
package app.renrivex

import app.community3.ProfileInfoSource
import app.domain.LoadCustomerRecipesUseCase
import app.featuretoggle.DesignChangesEnabledUseCase
import galtarex.GaltaRexCollectionViewModel
import galtarex.GaltaRexSource
import io.reactivex.rxjava3.core.Flowable

/**
 * Holds no state of its own and passes all work to the injected use cases and mapper.
 */
class GaltaRexRepository(
    private val loadGaltaRexUseCase: LoadCustomerRecipesUseCase,
    private val observeUserInfoUseCase: ProfileInfoSource,
    private val isFeatureToggleDesignChangesEnabled: DesignChangesEnabledUseCase,
    private val mapper: GaltaRexViewStateMapper,
) : GaltaRexSource {
    /**
     * combineLatest emits nothing until all three sources have emitted once, then re-emits with
     * the latest values whenever any one changes; forceRefresh reaches only the recipe load.
     */
    override fun loadGaltaRex(forceRefresh: Boolean): Flowable<GaltaRexCollectionViewModel> {
        // The recipes, profile info and design-changes flag are bundled into one Triple because
        // GaltaRexViewStateMapper takes them as a single input.
        return Flowable.combineLatest(
            loadGaltaRexUseCase.execute(forceRefresh),
            observeUserInfoUseCase.profileInfo,
            isFeatureToggleDesignChangesEnabled.execute(),
        ) { galtaRex, profileInfo, designChangesEnabled ->
            Triple(galtaRex, profileInfo, designChangesEnabled)
        }.map(mapper::map)
    }
}
