// Stand-in for Snowplow's Android tracker (not served by the registry): not the real library. Only
// the members the app calls.
package com.snowplowanalytics.snowplow.event

import com.snowplowanalytics.snowplow.payload.SelfDescribingJson

class SelfDescribing(val eventData: SelfDescribingJson)
