// Stand-in for Snowplow's Android tracker (not served by the registry): not the real library. Only
// the members the app calls: an Iglu schema and the data that follows it.
package com.snowplowanalytics.snowplow.payload

class SelfDescribingJson(val schema: String, val data: Map<String, Any?>)
