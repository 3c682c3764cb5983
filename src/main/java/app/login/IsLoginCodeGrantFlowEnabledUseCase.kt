package app.login

import app.featuretoggle.FeatureToggleRepository
import io.reactivex.rxjava3.core.Single

/** Whether sign-in goes through the code-grant web flow rather than the username and password form. */
class IsLoginCodeGrantFlowEnabledUseCase(private val featureToggleRepository: FeatureToggleRepository) {

    fun execute(): Single<Boolean> = featureToggleRepository.isFeatureToggleEnabled(FEATURE_TOGGLE)

    private companion object {
        const val FEATURE_TOGGLE = "login code grant"
    }
}
