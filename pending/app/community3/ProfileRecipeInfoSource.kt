/*
 * Exposes recipe profile info only while its toggle is on. Each read builds a new chain, in which
 * each toggle value flatMaps to the repository's loadRecipeProfileInfo() or, when off, to an empty
 * string.
 */
package app.community3

import app.featuretoggle.FeatureToggleRepository
import io.reactivex.rxjava3.core.Observable
import profile.model.ProfileRecipeInfoProvider

class ProfileRecipeInfoSource(
    private val profileRepository: ProfileRepository,
    private val featureToggleRepository: FeatureToggleRepository
) : ProfileRecipeInfoProvider {

    override val recipeProfileInfo: Observable<String>
        get() = featureToggleRepository.isRecipeProfileInfoEnabled()
            .toObservable()
            .flatMap { isEnabled ->
                if (isEnabled) {
                    profileRepository.loadRecipeProfileInfo().toObservable()
                } else {
                    Observable.just("")
                }
            }
}
