package home.data

import app.keyvalue.KeyValueRepository
import io.reactivex.rxjava3.core.Single

public class RepositoryHolder(private val repository: KeyValueRepository) {
    /**
     * The privacy policy is shown on the first start of an install, before the app tour. The answer
     * is true once; it is kept in the permanent store, so a logout does not show it again.
     */
    public fun shouldShowPrivacyPolicy(): Single<Boolean> =
        repository.containsPermanentKey(PRIVACY_POLICY_SHOWN_KEY).flatMap { shown ->
            if (shown) Single.just(false) else repository.setPermanentString(PRIVACY_POLICY_SHOWN_KEY, "true").toSingleDefault(true)
        }

    private companion object {
        const val PRIVACY_POLICY_SHOWN_KEY = "PRIVACY_POLICY_SHOWN_KEY"
    }
}
