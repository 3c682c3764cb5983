/*
 * Resolves a feature state only when its toggle is on: isEnabled is read first, and getState is
 * subscribed to only if it emits true; otherwise a constant fallback is emitted.
 */
package featureflag

import app.featuretoggle.FeatureToggleRepository
import io.reactivex.rxjava3.core.Single

class FeatureGatedLoader(
    private val featureToggleRepository: FeatureToggleRepository,
) {
    fun loadFeatureState(): Single<String> = featureToggleRepository.isEnabled()
        .flatMap { enabled ->
            if (enabled) {
                featureToggleRepository.getState()
            } else {
                Single.just("")
            }
        }
}
