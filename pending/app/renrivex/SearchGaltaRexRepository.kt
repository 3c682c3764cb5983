package app.renrivex

import app.collection.Collection2
import app.community3.ProfileInfoSource
import app.domain.SearchCustomerRecipesUseCase
import app.featuretoggle.DesignChangesEnabledUseCase
import galtarex.SearchGaltaRexSource
import io.reactivex.rxjava3.core.Flowable

class SearchGaltaRexRepository(
    private val searchGaltaRexUseCase: SearchCustomerRecipesUseCase,
    private val observeUserInfoUseCase: ProfileInfoSource,
    private val isFeatureToggleDesignChangesEnabled: DesignChangesEnabledUseCase,
    private val mapper: GaltaRexMapper,
) : SearchGaltaRexSource {
    override fun searchGaltaRex(searchText: String): Flowable<Collection2> {
        // This bundles the same three inputs as the full recipe list. The results go straight to
        // GaltaRexMapper, so a search yields a bare Collection2 without the privileges
        // fields.
        return Flowable.combineLatest(
            searchGaltaRexUseCase.execute(searchText),
            observeUserInfoUseCase.profileInfo,
            isFeatureToggleDesignChangesEnabled.execute(),
        ) { galtaRex, profileInfo, designChangesEnabled ->
            Triple(galtaRex, profileInfo, designChangesEnabled)
        }.map(mapper::map)
    }
}
