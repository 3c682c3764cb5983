package miroto

import account.DesignChangesEnabledUseCase
import account.ObserveProfilePictureUrlUseCase
import collectionmodel.RecipeCollection
import mellelia.LoadMelleLiaUseCase
import gf.i_2

class MelleLiaCombiner(
    private val loadMelleLiaUseCase: LoadMelleLiaUseCase,
    private val observeProfilePictureUrlUseCase: ObserveProfilePictureUrlUseCase,
    private val isFeatureToggleDesignChangesEnabled: DesignChangesEnabledUseCase,
    private val mapper: MelleLiaMapper
) {
    /**
     * Only the history load sees forceReload; the profile picture and toggle are observed
     * unchanged. ::Triple packs the values as history, picture URL, toggle, which is the order the
     * mapper receives.
     */
    fun observeMelleLia(forceReload: Boolean): i_2<RecipeCollection> {
        return i_2.h(
            loadMelleLiaUseCase.execute(forceReload),
            observeProfilePictureUrlUseCase.execute(),
            isFeatureToggleDesignChangesEnabled.execute(),
            ::Triple
        ).map {
            mapper.toMelleLia(it)
        }
    }
}
