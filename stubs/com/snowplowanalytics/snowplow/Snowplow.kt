// Stand-in for Snowplow's Android tracker (com.snowplowanalytics:snowplow-android-tracker is not
// served by the registry): not the real library. Only the members the app calls. A tracker sends
// each tracked event at once, on a thread of its own, as Snowplow's POST payload to the collector
// named by its NetworkConfiguration (`<endpoint>/com.snowplowanalytics.snowplow/tp2`); it keeps no
// event store, adds no contexts and tracks nothing by itself.
package com.snowplowanalytics.snowplow

import android.content.Context
import com.snowplowanalytics.snowplow.configuration.NetworkConfiguration
import com.snowplowanalytics.snowplow.configuration.TrackerConfiguration
import com.snowplowanalytics.snowplow.controller.TrackerController
import com.snowplowanalytics.snowplow.event.SelfDescribing
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

object Snowplow {

    private val trackers = ConcurrentHashMap<String, TrackerController>()

    /** A tracker under a namespace already taken replaces the one before it. */
    @JvmStatic
    fun createTracker(
        context: Context,
        namespace: String,
        network: NetworkConfiguration,
        vararg configurations: TrackerConfiguration,
    ): TrackerController {
        val tracker = PostingTracker(namespace, network, configurations.lastOrNull() ?: TrackerConfiguration(context.packageName))
        trackers[namespace] = tracker
        return tracker
    }

    /** False when the tracker is not (or no longer) registered. */
    @JvmStatic
    fun removeTracker(controller: TrackerController?): Boolean =
        trackers.entries.removeIf { it.value === controller }.also { removed ->
            if (removed) (controller as PostingTracker).removed = true
        }

    private class PostingTracker(
        val namespace: String,
        val network: NetworkConfiguration,
        val configuration: TrackerConfiguration,
    ) : TrackerController {
        @Volatile var removed = false

        override fun track(event: SelfDescribing): UUID? {
            if (removed) return null
            val id = UUID.randomUUID()
            val unstructured = JSONObject()
                .put("schema", UNSTRUCT_EVENT_SCHEMA)
                .put("data", JSONObject().put("schema", event.eventData.schema).put("data", JSONObject(event.eventData.data)))
                .toString()
            val payload = JSONObject()
                .put("e", "ue")
                .put("eid", id.toString())
                .put("dtm", System.currentTimeMillis().toString())
                .put("aid", configuration.appId)
                .put("tna", namespace)
                .put("p", "mob")
            if (configuration.base64encoding) {
                payload.put("ue_px", android.util.Base64.encodeToString(unstructured.toByteArray(), android.util.Base64.URL_SAFE or android.util.Base64.NO_WRAP))
            } else {
                payload.put("ue_pr", unstructured)
            }
            val body = JSONObject().put("schema", PAYLOAD_DATA_SCHEMA).put("data", JSONArray().put(payload)).toString()
            sender.execute {
                val request = Request.Builder()
                    .url(network.endpoint.trimEnd('/') + "/com.snowplowanalytics.snowplow/tp2")
                    .post(body.toRequestBody("application/json; charset=utf-8".toMediaType()))
                    .build()
                runCatching { client.newCall(request).execute().close() }
                    .onFailure { android.util.Log.w("Snowplow", "event $id not sent", it) }
            }
            return id
        }
    }

    private const val UNSTRUCT_EVENT_SCHEMA = "iglu:com.snowplowanalytics.snowplow/unstruct_event/jsonschema/1-0-0"
    private const val PAYLOAD_DATA_SCHEMA = "iglu:com.snowplowanalytics.snowplow/payload_data/jsonschema/1-0-4"
    private val client = OkHttpClient()
    private val sender = Executors.newSingleThreadExecutor { Thread(it, "snowplow-emitter").apply { isDaemon = true } }
}
