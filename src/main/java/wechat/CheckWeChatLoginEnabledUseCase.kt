package wechat

import app.featuretoggle.FeatureToggleRepository
import io.reactivex.rxjava3.core.Single

/** Whether the login form offers signing in with WeChat (a feature toggle of the mobile config). */
class CheckWeChatLoginEnabledUseCase(private val featureToggleRepository: FeatureToggleRepository) {

    fun isEnabled(): Single<Boolean> = featureToggleRepository.isFeatureToggleEnabled(FEATURE_TOGGLE)

    private companion object {
        const val FEATURE_TOGGLE = "wechat login"
    }
}
