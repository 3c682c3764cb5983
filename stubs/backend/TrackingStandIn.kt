// Stand-in replacement of the app's backend (not the real service): the collector of the app's own
// tracking pipeline (app/tracking2, through Snowplow's tracker), in BackendServer. The app sends its
// events to `<base URL>/snowplow`; each POST carries Snowplow's payload_data, and the stand-in keeps
// every self-describing event in it (its schema and data, from ue_pr or the base64 ue_px) in memory.
package backend

import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList

class TrackingStandIn internal constructor(private val server: BackendServer) {

    /** The self-describing events received, in order: maps of "schema" and "data". */
    val events: MutableList<Map<*, *>> = CopyOnWriteArrayList()

    internal fun register() {
        server.route("POST", COLLECTOR) { call -> collect(call) }
    }

    private fun collect(call: BackendServer.Call) {
        val payloads = ((call.json() as? Map<*, *>)?.get("data") as? List<*>)?.filterIsInstance<Map<*, *>>()
            ?: return call.respondJson(400, mapOf("error" to "invalid_payload"))
        for (payload in payloads) {
            val json = (payload["ue_pr"] as? String)
                ?: (payload["ue_px"] as? String)?.let { String(Base64.getUrlDecoder().decode(it)) }
                ?: continue
            ((server.fromJson(json) as? Map<*, *>)?.get("data") as? Map<*, *>)?.let(events::add)
        }
        call.respond(200)
    }

    companion object {
        const val COLLECTOR = "/snowplow/com.snowplowanalytics.snowplow/tp2"
    }
}
