// Stand-in for Snowplow's Android tracker (not served by the registry): not the real library. Only
// the members the app calls. Of the settings, the stand-in's tracker reads the app id and the
// payload encoding; it adds no contexts and tracks nothing automatically, whatever the others say.
package com.snowplowanalytics.snowplow.configuration

class TrackerConfiguration(val appId: String) {
    var base64encoding = true
    var sessionContext = true
    var platformContext = true
    var applicationContext = true
    var screenViewAutotracking = true
    var lifecycleAutotracking = false

    fun base64encoding(value: Boolean) = apply { base64encoding = value }
    fun sessionContext(value: Boolean) = apply { sessionContext = value }
    fun platformContext(value: Boolean) = apply { platformContext = value }
    fun applicationContext(value: Boolean) = apply { applicationContext = value }
    fun screenViewAutotracking(value: Boolean) = apply { screenViewAutotracking = value }
    fun lifecycleAutotracking(value: Boolean) = apply { lifecycleAutotracking = value }
}
