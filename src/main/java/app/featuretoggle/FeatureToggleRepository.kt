package app.featuretoggle

import io.reactivex.rxjava3.core.Single

/**
 * Answers whether a feature of the app is switched on. Each call reads the current state.
 */
interface FeatureToggleRepository {

    /** Whether the toggle of the given name is on. */
    fun isFeatureToggleEnabled(featureToggleName: String): Single<Boolean>

    fun isEnabled(): Single<Boolean>

    fun getState(): Single<String>

    fun isTrialEnabled(): Single<Boolean>

    fun isTrackingFlowEnabled(): Single<Boolean>

    fun getToggleStream(): Single<Boolean>

    fun isSearchEnabled(): Single<Boolean>

    fun isRecipeProfileInfoEnabled(): Single<Boolean>

    fun isCommunityCommentsEnabled(): Single<Boolean>

    fun isProductAvailabilityEnabled(): Single<Boolean>

    fun isMelleLiaEnabled(): Single<Boolean>

    fun observeEnabled(): Single<Boolean>

    fun observeSyncEnabled(): Single<Boolean>

    fun observeCollectionsToggle(): Single<Boolean>

    fun observeListToggle(): Single<Boolean>

    fun observeBookmarksToggle(): Single<Boolean>

    fun observeCustomToggle(): Single<Boolean>

    /** How long a notification center item without its own lifespan stays, in seconds. */
    fun getNotificationCenterSetting(): Single<Long>
}
