// Stand-in for Snowplow's Android tracker (not served by the registry): not the real library. Only
// the members the app calls. The collector's URL; one given without a scheme takes https, as the
// real one does.
package com.snowplowanalytics.snowplow.configuration

class NetworkConfiguration(endpoint: String) {
    val endpoint: String = if (endpoint.contains("://")) endpoint else "https://$endpoint"
}
