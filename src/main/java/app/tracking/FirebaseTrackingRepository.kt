/*
 * Keeps the user's tracking choice in key-value storage and drives Firebase Analytics collection
 * from it. Collection is on only when both the tracking preference and the feature toggle are
 * true. A BehaviorSubject seeded at construction publishes the preference, and new values reach it
 * only through setTrackingEnabled. Until tracking is marked seen, and while FeatureFlags is off,
 * the computed preference is false whatever is stored.
 */
package app.tracking

import app.analytics.FirebaseAnalyticsTracker
import app.realm.FeatureFlags
import app.articles.ArticleApi
import app.featuretoggle.FeatureToggleRepository
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.BehaviorSubject
import app.keyvalue.KeyValueRepository
import timber.log.Timber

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
     * Holds the value computed at construction; later storage writes reach it only through
     * setTrackingEnabled.
     */
    private val trackingEnabledSubject = BehaviorSubject.createDefault(computeTrackingEnabled())

    /**
     * Reads storage when this method is called, not when the Single is subscribed.
     */
    override fun getTrackingEnabledOnce(): Single<Boolean> {
        return Single.just(computeTrackingEnabled())
    }

    override fun observeTrackingEnabled(): Flowable<Boolean> {
        // LATEST keeps only the newest value when a subscriber falls behind.
        return trackingEnabledSubject.toFlowable(BackpressureStrategy.LATEST)
    }

    override fun markTrackingSeen(): Completable {
        return keyValueRepository.setString(TRACKING_SEEN_KEY, value = "true")
    }

    /**
     * Any stored value other than "true" (case-insensitive) forces tracking off through
     * setTrackingEnabled; "true" changes nothing.
     */
    override fun syncTrackingPreference(): Completable {
        return keyValueRepository.observeKey(TRACKING_PREFERENCE_KEY)
            .flatMapCompletable { enabled ->
                if (enabled.toBoolean()) {
                    Completable.complete()
                } else {
                    setTrackingEnabled(false)
                }
            }
    }

    override fun reapplyTrackingCollection(): Completable {
        return getFeatureToggleOnce()
            .flatMapCompletable { featureEnabled ->
                Completable.fromAction {
                    // Reapplies the stored preference against the current toggle without notifying
                    // observers.
                    applyCollectionEnabled(computeTrackingEnabled(), featureEnabled)
                }
            }
    }

    override fun isTrackingSeen(): Single<Boolean> {
        return Single.just(
            keyValueRepository.getString(TRACKING_SEEN_KEY, "false").toBoolean()
        )
    }

    override fun setTrackingEnabled(enabled: Boolean): Completable {
        return keyValueRepository.setString(TRACKING_PREFERENCE_KEY, enabled.toString())
            .andThen(getFeatureToggleOnce())
            .flatMapCompletable { featureEnabled ->
                Completable.fromAction {
                    applyCollectionEnabled(enabled, featureEnabled)
                    // Observers see the new value only after collection has been updated.
                    trackingEnabledSubject.onNext(enabled)
                }
            }
    }

    private fun getFeatureToggleOnce(): Single<Boolean> {
        return featureToggleRepository.getToggleStream()
    }

    private fun hasSeenTracking(): Boolean {
        return keyValueRepository.getString(TRACKING_SEEN_KEY, "false").toBoolean()
    }

    private fun computeTrackingEnabled(): Boolean {
        // Example: not seen with the flag off gives false; otherwise the stored value wins,
        // falling back to the permanent one, then "false".
        val enabled = if (!hasSeenTracking() && !FeatureFlags.isEnabled()) {
            false
        } else {
            keyValueRepository.getString(
                TRACKING_PREFERENCE_KEY,
                keyValueRepository.getPermanentString(TRACKING_PREFERENCE_KEY, "false"),
            ).toBoolean()
        }
        return enabled
    }

    private fun applyCollectionEnabled(
        trackingEnabled: Boolean,
        googleAnalyticsEnabled: Boolean,
    ) {
        // Example: tracking true with the toggle false turns collection off.
        val collectionEnabled = trackingEnabled && googleAnalyticsEnabled
        Timber.d(
            "Set Firebase Analytics collection enabled = $collectionEnabled " +
                    "(trackingEnabled=$trackingEnabled, googleAnalyticsEnabled=$googleAnalyticsEnabled)",
        )
        firebaseEventTracker.setAnalyticsCollectionEnabled(collectionEnabled)
    }
}
