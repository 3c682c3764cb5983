package feature

import app.featuretoggle.FeatureToggleRepository
import io.reactivex.rxjava3.core.Single

/** Whether remote monitoring (RMI) is switched on in the mobile config. */
class IsRmiEnabledUseCase(private val featureToggleRepository: FeatureToggleRepository) {
    operator fun invoke(): Single<Boolean> = featureToggleRepository.isFeatureToggleEnabled("rmi")
}
