package app.renrivex

import app.community3.ProfileInfoSource
import app.domain.LoadCustomerRecipesUseCase
import app.featuretoggle.DesignChangesEnabledUseCase
import galtarex.GaltaRexCollectionViewModel
import galtarex.GaltaRexSource
import gf.i_2

class GaltaRexRepository(
    private val loadGaltaRexUseCase: LoadCustomerRecipesUseCase,
    private val observeUserInfoUseCase: ProfileInfoSource,
    private val isFeatureToggleDesignChangesEnabled: DesignChangesEnabledUseCase,
    private val mapper: GaltaRexViewStateMapper,
) : GaltaRexSource {
    override fun loadGaltaRex(forceRefresh: Boolean): i_2<GaltaRexCollectionViewModel> {
        // The recipes, profile info and design-changes flag are bundled into one Triple because
        // GaltaRexViewStateMapper takes them as a single input.
        return i_2.h(
            loadGaltaRexUseCase.execute(forceRefresh),
            observeUserInfoUseCase.profileInfo,
            isFeatureToggleDesignChangesEnabled.execute(),
        ) { galtaRex, profileInfo, designChangesEnabled ->
            Triple(galtaRex, profileInfo, designChangesEnabled)
        }.V(mapper::map)
    }
}
