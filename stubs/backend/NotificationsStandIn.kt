// Stand-in replacement of the app's backend (not the real service): the notification center
// (tmde2:mobile-notification) and remote monitoring (tmde2:rmi-config) endpoints that
// app/notifications4/NotificationCenterApi.kt and app/landara/LandaRaApi.kt declare, in BackendServer.
// Each user's inbox items, push tokens and connected device ids are kept in memory: what is posted is
// stored and read back, a token delete removes it; a recipe handed over to a connected device is kept. The profile's "my devices" web page
// (tmde2:profile's profile:my-devices-page-mobile, the app's link of the same name) lists
// the devices of the account that the sign-in stand-in holds, and its form connects another one.
package backend

import java.util.concurrent.ConcurrentHashMap

class NotificationsStandIn internal constructor(private val server: BackendServer) {

    // user -> inbox items, in the order they were posted
    private val items = ConcurrentHashMap<String, MutableList<Map<String, Any?>>>()
    // user -> push token -> the posted token entry
    private val tokens = ConcurrentHashMap<String, MutableMap<String, Map<String, Any?>>>()
    // user -> connected device ids
    private val devices = ConcurrentHashMap<String, MutableSet<String>>()
    // user -> "deviceId/welnoNorId" of the cooking activities whose alert was stopped
    private val stoppedAlerts = ConcurrentHashMap<String, MutableList<String>>()
    // user -> "deviceId/recipeId" of the recipes handed over to a device
    private val handovers = ConcurrentHashMap<String, MutableList<String>>()

    internal fun register() {
        with(server) {
            link(NOTIFICATION_HOME, "tmde2:notifications", ITEMS)
            link(RMI_HOME, "tmde2:rmi-push-tokens", TOKENS)
            link(RMI_HOME, "tmde2:rmi-devices", DEVICES)
            route("GET", ITEMS, ::listItems)
            route("POST", TOKENS, ::addToken)
            route("DELETE", TOKENS, ::deleteTokens)
            route("GET", DEVICES, ::listDevices)
            route("POST", "$DEVICES/{deviceId}/alert-stop", ::stopAlert)
            route("POST", "$DEVICES/{deviceId}/recipe-handover", ::handOver)
            link(PROFILE_HOME, "profile:my-devices-page-mobile", MY_DEVICES_PAGE)
            route("GET", MY_DEVICES_PAGE, ::myDevicesPage)
            route("POST", MY_DEVICES_PAGE, ::connectOnPage)
        }
    }

    /** Adds an inbox item for [user] as a test's own setup. */
    fun addItem(user: String, title: String, message: String, link: String? = null, topic: String? = null, lifespanInSeconds: Long? = null) {
        synchronized(this) {
            items.getOrPut(user) { mutableListOf() } += itemJson(title, message, link, topic, lifespanInSeconds)
        }
    }

    private fun listItems(call: BackendServer.Call) {
        val user = call.requireToken() ?: return
        call.respondJson(200, synchronized(this) { items[user]?.toList().orEmpty() })
    }

    private fun addToken(call: BackendServer.Call) {
        val user = call.requireToken() ?: return
        val body = call.json() as? Map<*, *>
        val token = body?.get("token") as? String ?: return call.respondJson(400, mapOf("error" to "invalid_request"))
        synchronized(this) {
            tokens.getOrPut(user) { LinkedHashMap() }[token] = body.entries.associate { it.key.toString() to it.value }
        }
        call.respond(201)
    }

    private fun deleteTokens(call: BackendServer.Call) {
        val user = call.requireToken() ?: return
        val entries = ((call.json() as? Map<*, *>)?.get("tokens") as? List<*>).orEmpty()
        synchronized(this) {
            entries.mapNotNull { (it as? Map<*, *>)?.get("token") as? String }.forEach { tokens[user]?.remove(it) }
        }
        call.respond(204)
    }

    private fun listDevices(call: BackendServer.Call) {
        val user = call.requireToken() ?: return
        call.respondJson(200, synchronized(this) { devices[user]?.map { mapOf("deviceId" to it) }.orEmpty() })
    }

    /** Connects the device [deviceId] to [user]'s account, as pairing it on the device does. */
    fun addDevice(user: String, deviceId: String) {
        synchronized(this) { devices.getOrPut(user) { LinkedHashSet() } += deviceId }
    }

    // The web page has no bearer token: it is the page of the one account the sign-in stand-in holds.
    private fun myDevicesPage(call: BackendServer.Call) {
        val connected = synchronized(this) { devices[server.auth.account.username]?.toList().orEmpty() }
        val items = connected.joinToString("") { "<li>${it.escapeHtml()}</li>" }
        call.respondHtml(
            200,
            "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>My devices</title></head><body><h1>My devices</h1>" +
                (if (connected.isEmpty()) "<p>No device is connected.</p>" else "<ul>$items</ul>") +
                "<form method=\"post\"><input name=\"deviceId\"><button type=\"submit\">Connect</button></form></body></html>"
        )
    }

    private fun connectOnPage(call: BackendServer.Call) {
        val deviceId = call.form()["deviceId"]?.trim()
        if (deviceId.isNullOrEmpty()) return call.respondHtml(400, "<p>A device id is needed.</p>")
        addDevice(server.auth.account.username, deviceId)
        call.redirect(server.url(MY_DEVICES_PAGE))
    }

    private fun String.escapeHtml() = replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")

    private fun stopAlert(call: BackendServer.Call) {
        val user = call.requireToken() ?: return
        val welnoNorId = (call.json() as? Map<*, *>)?.get("welnoNorId") as? String
            ?: return call.respondJson(400, mapOf("error" to "invalid_request"))
        synchronized(this) { stoppedAlerts.getOrPut(user) { mutableListOf() } += "${call.pathParams["deviceId"]}/$welnoNorId" }
        call.respond(204)
    }

    /** The recipes ("deviceId/recipeId") that [user]'s app handed over to a connected device. */
    fun handoversOf(user: String): List<String> = synchronized(this) { handovers[user]?.toList().orEmpty() }

    private fun handOver(call: BackendServer.Call) {
        val user = call.requireToken() ?: return
        val deviceId = call.pathParams.getValue("deviceId")
        val recipeId = (call.json() as? Map<*, *>)?.get("recipeId") as? String
        if (recipeId == null || deviceId !in synchronized(this) { devices[user].orEmpty() }) {
            return call.respondJson(400, mapOf("error" to "invalid_request"))
        }
        synchronized(this) { handovers.getOrPut(user) { mutableListOf() } += "$deviceId/$recipeId" }
        call.respond(204)
    }

    private fun itemJson(title: String, message: String, link: String?, topic: String?, lifespanInSeconds: Long?): Map<String, Any?> =
        mapOf("title" to title, "message" to message, "link" to link, "topic" to topic, "lifespanInSeconds" to lifespanInSeconds)
            .filterValues { it != null }

    companion object {
        private const val NOTIFICATION_HOME = "tmde2:mobile-notification"
        private const val RMI_HOME = "tmde2:rmi-config"
        private const val ITEMS = "/mobile-notification/items"
        private const val TOKENS = "/rmi-config/push-tokens"
        private const val DEVICES = "/rmi-config/devices"
        private const val PROFILE_HOME = "tmde2:profile"
        const val MY_DEVICES_PAGE = "/profile/my-devices"
    }
}
