/*
 * Owns at most one Snowplow tracker controller, built from the injected network and tracker
 * configurations under a fixed namespace. The controller is exposed as a read-only StateFlow that
 * stays null until restart is called. restart and releaseTracker are the only writers, so readers
 * see null whenever no tracker is active.
 */
package app.tracking2

import android.content.Context
import com.snowplowanalytics.snowplow.Snowplow
import com.snowplowanalytics.snowplow.configuration.NetworkConfiguration
import com.snowplowanalytics.snowplow.configuration.TrackerConfiguration
import com.snowplowanalytics.snowplow.controller.TrackerController
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class SnowplowTrackerManager constructor(
    private val context: Context,
    private val networkConfiguration: NetworkConfiguration,
    private val trackerConfiguration: TrackerConfiguration
) {
    private val tracker: MutableStateFlow<TrackerController?> = MutableStateFlow(null)
    private val trackerFlow: StateFlow<TrackerController?> = tracker.asStateFlow()

    fun getTrackerFlow(): StateFlow<TrackerController?> {
        return trackerFlow
    }

    fun restart() {
        // The old tracker is removed from Snowplow before a new one with the same namespace is
        // created.
        releaseTracker()
        tracker.value = createTracker()
    }

    private fun createTracker(): TrackerController {
        return Snowplow.createTracker(
            context,
            "AndroidTracker",
            networkConfiguration,
            trackerConfiguration
        )
    }

    fun releaseTracker() {
        tracker.value?.let { Snowplow.removeTracker(it) }
        // The flow is set to null so that readers such as PageContextTracker skip tracking instead
        // of using a removed tracker.
        tracker.value = null
    }
}
