// Stand-in replacement of the app's backend (not the real service): the mobile config service that
// app/mobile/MobileSource.kt reads, in BackendServer. Its home document hangs off the root relation
// tmde2:mobile-config and links the release and the pre-release remote config. Each config is kept in
// memory as the JSON text last put to it (PUT) and read back by GET; until
// one is put it holds no feature toggles.
package backend

import java.util.concurrent.ConcurrentHashMap

class MobileConfigStandIn internal constructor(private val server: BackendServer) {

    // config path -> JSON text
    private val configs = ConcurrentHashMap<String, String>()

    internal fun register() {
        with(server) {
            link(HOME, "tmde2:mobile-config-config", CONFIG)
            link(HOME, "tmde2:mobile-config-pre-release-config", PRE_RELEASE_CONFIG)
            for (path in listOf(CONFIG, PRE_RELEASE_CONFIG)) {
                route("GET", path) { call -> call.respond(200, configs[path] ?: EMPTY) }
                route("PUT", path) { call -> putConfig(call, path) }
            }
        }
    }

    private fun putConfig(call: BackendServer.Call, path: String) {
        val json = call.body
        if (runCatching { server.fromJson(json) }.getOrNull() !is Map<*, *>) return call.respondJson(400, mapOf("error" to "invalid_config"))
        configs[path] = json
        call.respond(200, json)
    }

    companion object {
        const val HOME = "tmde2:mobile-config"
        const val CONFIG = "/mobile-config/config"
        const val PRE_RELEASE_CONFIG = "/mobile-config/pre-release-config"
        private const val EMPTY = "{\"featureToggles\": []}"
    }
}
