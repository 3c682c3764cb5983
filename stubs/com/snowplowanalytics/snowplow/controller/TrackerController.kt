// Stand-in for Snowplow's Android tracker (not served by the registry): not the real library. Only
// the members the app calls.
package com.snowplowanalytics.snowplow.controller

import com.snowplowanalytics.snowplow.event.SelfDescribing
import java.util.UUID

interface TrackerController {
    /** The event's id, or null when the tracker no longer tracks. */
    fun track(event: SelfDescribing): UUID?
}
