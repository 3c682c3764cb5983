package usecase

import app.keyvalue.KeyValueRepository
import io.reactivex.rxjava3.core.Single

/**
 * The privacy policy is shown on the first start of an install, before the app tour. The answer is
 * true once; it is kept in the permanent store, so a logout does not show it again.
 */
class CheckShowPrivacyPolicyUseCase(private val keyValueRepository: KeyValueRepository) {

    fun shouldShowPrivacyPolicy(): Single<Boolean> =
        keyValueRepository.containsPermanentKey(PRIVACY_POLICY_SHOWN_KEY).flatMap { shown ->
            if (shown) {
                Single.just(false)
            } else {
                keyValueRepository.setPermanentString(PRIVACY_POLICY_SHOWN_KEY, "true").toSingleDefault(true)
            }
        }

    private companion object {
        const val PRIVACY_POLICY_SHOWN_KEY = "PRIVACY_POLICY_SHOWN_KEY"
    }
}
