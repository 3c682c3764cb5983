package app.renrivex

import app.collection.Collection2
import app.community3.ProfileInfoSource
import app.domain.SearchCustomerRecipesUseCase
import app.featuretoggle.DesignChangesEnabledUseCase
import galtarex.SearchGaltaRexSource
import gf.i_2

class SearchGaltaRexRepository(
    private val searchGaltaRexUseCase: SearchCustomerRecipesUseCase,
    private val observeUserInfoUseCase: ProfileInfoSource,
    private val isFeatureToggleDesignChangesEnabled: DesignChangesEnabledUseCase,
    private val mapper: GaltaRexMapper,
) : SearchGaltaRexSource {
    override fun searchGaltaRex(searchText: String): i_2<Collection2> {
        // This bundles the same three inputs as the full recipe list. The results go straight to
        // GaltaRexMapper, so a search yields a bare Collection2 without the privileges
        // fields.
        return i_2.h(
            searchGaltaRexUseCase.execute(searchText),
            observeUserInfoUseCase.profileInfo,
            isFeatureToggleDesignChangesEnabled.execute(),
        ) { galtaRex, profileInfo, designChangesEnabled ->
            Triple(galtaRex, profileInfo, designChangesEnabled)
        }.V(mapper::map)
    }
}
