package webview

import org.json.JSONException
import org.json.JSONObject

/**
 * Reads an analytics event that a page posts through the web view's JavaScript interface:
 * `{"name": "...", "parameters": {...}}`. Text that is not such an object gives no name.
 */
class TrackingBridge {

    fun parse(json: String): Pair<String?, Array<Pair<String, Any>>> = try {
        val event = JSONObject(json)
        val parameters = event.optJSONObject("parameters")
        val pairs = parameters?.keys()?.asSequence()?.map { it to parameters.get(it) }?.toList().orEmpty()
        Pair(event.optString("name").takeIf { it.isNotEmpty() }, pairs.toTypedArray())
    } catch (e: JSONException) {
        Pair(null, emptyArray())
    }
}
