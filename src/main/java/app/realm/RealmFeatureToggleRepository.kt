/*
 * Answers each named feature question by reading the remote config once per call and picking a
 * toggle's value for the running app version. getValue finds the toggle, valueFor picks its
 * configuration, applies checks platform and version condition, and compareVersions orders dotted
 * version strings; the boolean and number getters only convert that string.
 */
package app.realm

import android.content.Context
import app.featuretoggle.FeatureToggleRepository
import app.mobile.MobileRepository
import com.garrorio.remoteconfig.android.data.remoteconfig.AppVersionDto
import com.garrorio.remoteconfig.android.data.remoteconfig.FeatureToggleDto
import io.reactivex.rxjava3.core.Single

/**
 * The feature toggles of the mobile config (MobileRepository: the debug copy, the last fetched copy or
 * the bundled defaults). A toggle's value is that of its first configuration that applies to this app
 * version (no app version, or an Android version condition that holds); a toggle is on when that value
 * reads "true" or "on". A toggle the config doesn't list is off.
 */
class RealmFeatureToggleRepository(
    private val mobileRepository: MobileRepository,
    private val context: Context,
) : FeatureToggleRepository {

    /**
     * Case-insensitive: "TRUE" and "On" count as on, while "", "1" or "yes" count as off.
     */
    override fun isFeatureToggleEnabled(featureToggleName: String): Single<Boolean> =
        getValue(featureToggleName).map { it.equals("true", true) || it.equals("on", true) }

    override fun isEnabled(): Single<Boolean> = isFeatureToggleEnabled(FEATURE_STATE)

    /**
     * Unlike isEnabled, returns the raw string, "" when feature_state is absent.
     */
    override fun getState(): Single<String> = getValue(FEATURE_STATE)

    override fun isTrialEnabled(): Single<Boolean> = isFeatureToggleEnabled("trial")

    override fun isTrackingFlowEnabled(): Single<Boolean> = isFeatureToggleEnabled("tracking_flow")

    override fun getToggleStream(): Single<Boolean> = isFeatureToggleEnabled("google_analytics")

    override fun isSearchEnabled(): Single<Boolean> = isFeatureToggleEnabled("search_page")

    override fun isRecipeProfileInfoEnabled(): Single<Boolean> = isFeatureToggleEnabled("recipe_profile_info")

    override fun isCommunityCommentsEnabled(): Single<Boolean> = isFeatureToggleEnabled("community_comments")

    override fun isProductAvailabilityEnabled(): Single<Boolean> = isFeatureToggleEnabled("product_availability")

    override fun isMelleLiaEnabled(): Single<Boolean> = isFeatureToggleEnabled("melle_lia")

    override fun observeEnabled(): Single<Boolean> = isFeatureToggleEnabled("recommendations")

    override fun observeSyncEnabled(): Single<Boolean> = isFeatureToggleEnabled("profile_sync")

    override fun observeCollectionsToggle(): Single<Boolean> = isFeatureToggleEnabled("collections")

    override fun observeListToggle(): Single<Boolean> = isFeatureToggleEnabled("list")

    override fun observeBookmarksToggle(): Single<Boolean> = isFeatureToggleEnabled("bookmarks")

    override fun observeCustomToggle(): Single<Boolean> = isFeatureToggleEnabled("custom")

    /**
     * A missing toggle gives "" and a non-numeric value fails toLongOrNull; both fall back to
     * 604800 seconds, seven days.
     */
    override fun getNotificationCenterSetting(): Single<Long> =
        getValue("notification_center_lifespan").map { it.toLongOrNull() ?: DEFAULT_NOTIFICATION_LIFESPAN_SECONDS }

    /** The toggle's value for this app version, "" when the config has none. */
    private fun getValue(name: String): Single<String> = mobileRepository.getRemoteConfig().map { config ->
        config.featureToggles.firstOrNull { it.feature == name }?.let(::valueFor).orEmpty()
    }

    /**
     * A configuration without appVersion always applies; with several, the first applicable one
     * wins, and the result is null when none applies.
     */
    private fun valueFor(toggle: FeatureToggleDto): String? =
        toggle.configuration.firstOrNull { it.appVersion?.let(::applies) ?: true }?.value

    private fun applies(version: AppVersionDto): Boolean {
        // Conditions for another platform never apply, whatever their version; a missing
        // versionName or an unknown operator also yields false.
        if (!version.platform.equals(PLATFORM, true)) return false
        val appVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: return false
        // Compares this app against the configured number, so ">=" with "5.3" applies to app
        // "5.10.1": [5,10,1] against [5,3] gives 10 > 3, order 1.
        val order = compareVersions(appVersion, version.versionNumber)
        return when (version.operator) {
            "<" -> order < 0
            "<=" -> order <= 0
            "=", "==" -> order == 0
            ">=" -> order >= 0
            ">" -> order > 0
            else -> false
        }
    }

    /**
     * Compares part by part as integers, not as text; missing parts count as 0, so "1.2" equals
     * "1.2.0", and a part like "2-beta" also reads as 0.
     */
    private fun compareVersions(a: String, b: String): Int {
        val x = a.split('.').map { it.toIntOrNull() ?: 0 }
        val y = b.split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(x.size, y.size)) {
            val order = x.getOrElse(i) { 0 }.compareTo(y.getOrElse(i) { 0 })
            if (order != 0) return order
        }
        return 0
    }

    private companion object {
        const val PLATFORM = "android"
        const val FEATURE_STATE = "feature_state"
        const val DEFAULT_NOTIFICATION_LIFESPAN_SECONDS = 7 * 24 * 60 * 60L
    }
}
