package app.widget6

import app.tracking.EventTracker

/**
 * Reports the number of installed widgets to the event tracker.
 */
class WidgetCountTracker(
    private val eventTracker: EventTracker,
) {
    /**
     * The count is sent as its decimal string, e.g. 7 becomes "7".
     */
    fun reportWidgetCount(count: Int) {
        eventTracker.track("numberOfInstalledWidgets", count.toString())
    }
}
