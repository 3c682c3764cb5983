package app.tracking

import app.analytics.FirebaseAnalyticsTracker
import app.realm.FeatureFlags
import consent.ArticleApi
import domain.FeatureToggleRepository
import gf.b_2
import gf.i_2
import gf.w_2
import storage.KeyValueRepository

@Suppress("SpellCheckingInspection")
class FirebaseTrackingRepository(
    private val firebaseEventTracker: FirebaseAnalyticsTracker,
    private val keyValueRepository: KeyValueRepository,
    private val featureToggleRepository: FeatureToggleRepository,
) : ArticleApi {

    companion object {
        private const val TRACKING_SEEN_KEY = "TRACKING_SEEN_KEY"
        private const val TRACKING_PREFERENCE_KEY = "TRACKING_PREFERENCE_KEY"
    }

    /**
     * Seeded once at construction. Only setTrackingEnabled pushes later values into it.
     */
    private val trackingEnabledSubject = Ef.a_2.x0(computeTrackingEnabled())

    override fun getTrackingEnabledOnce(): w_2<Boolean> {
        // Storage is read when this method is called, not when the result is subscribed.
        return w_2.y(computeTrackingEnabled())
    }

    override fun observeTrackingEnabled(): i_2<Boolean> {
        return trackingEnabledSubject.o0(gf.a_2.LATEST)
    }

    override fun markTrackingSeen(): b_2 {
        return keyValueRepository.setString(TRACKING_SEEN_KEY, value = "true")
    }

    override fun syncTrackingPreference(): b_2 {
        return keyValueRepository.observeString(TRACKING_PREFERENCE_KEY)
            .s { enabled ->
                if (enabled) {
                    b_2.m()
                } else {
                    setTrackingEnabled(false)
                }
            }
    }

    override fun reapplyTrackingCollection(): b_2 {
        return getFeatureToggleOnce()
            .s { featureEnabled ->
                b_2.D {
                    applyCollectionEnabled(computeTrackingEnabled(), featureEnabled)
                }
            }
    }

    override fun isTrackingSeen(): w_2<Boolean> {
        return w_2.y(
            keyValueRepository.getString(TRACKING_SEEN_KEY, defaultValue = "false").toBoolean()
        )
    }

    override fun setTrackingEnabled(enabled: Boolean): b_2 {
        return keyValueRepository.setString(TRACKING_PREFERENCE_KEY, enabled.toString())
            .k(getFeatureToggleOnce())
            .s { featureEnabled ->
                b_2.D {
                    applyCollectionEnabled(enabled, featureEnabled)
                    // Firebase collection is updated before observers receive the new value.
                    trackingEnabledSubject.e(enabled)
                }
            }
    }

    private fun getFeatureToggleOnce(): w_2<Boolean> {
        return featureToggleRepository.getToggleStream().G(false)
    }

    private fun hasSeenTracking(): Boolean {
        return keyValueRepository.getString(TRACKING_SEEN_KEY, defaultValue = "false").toBoolean()
    }

    private fun computeTrackingEnabled(): Boolean {
        // Until tracking has been seen, it stays off unless FeatureFlags is enabled. After that,
        // the stored preference decides, falling back to its default.
        val enabled = if (!hasSeenTracking() && !FeatureFlags.isEnabled()) {
            false
        } else {
            keyValueRepository.getString(
                key = TRACKING_PREFERENCE_KEY,
                defaultValue = keyValueRepository.getDefaultString(TRACKING_PREFERENCE_KEY, "false"),
            ).toBoolean()
        }
        return enabled
    }

    private fun applyCollectionEnabled(
        trackingEnabled: Boolean,
        googleAnalyticsEnabled: Boolean,
    ) {
        // Collection needs both the user's choice and the feature toggle. If either is false,
        // collection is off.
        val collectionEnabled = trackingEnabled && googleAnalyticsEnabled
        Yg.a_2.a.a(
            "Set Firebase Analytics collection enabled = $collectionEnabled " +
                    "(trackingEnabled=$trackingEnabled, googleAnalyticsEnabled=$googleAnalyticsEnabled)",
        )
        firebaseEventTracker.setAnalyticsCollectionEnabled(collectionEnabled)
    }
}
