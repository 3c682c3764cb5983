// Stand-in replacement of Firebase's Remote Config server (not the real service), in BackendServer:
// one config document, the entries (key -> string value) that a run or a test sets with set(). The
// Remote Config stand-in (stubs/com/google/firebase/remoteconfig) fetches it from [url], which the
// start hands it (FirebaseRemoteConfig.setServerUrl); it answers {"entries": {...}}.
package backend

import java.util.concurrent.ConcurrentHashMap

class RemoteConfigStandIn internal constructor(private val server: BackendServer) {

    private val entries = ConcurrentHashMap<String, String>()

    /** Where the Remote Config stand-in fetches the document. */
    val url: String get() = server.url(FETCH)

    /** Serves [value] under [key] from the next fetch on. */
    fun set(key: String, value: Any) {
        entries[key] = value.toString()
    }

    internal fun register() {
        server.route("POST", FETCH) { call -> call.respondJson(200, mapOf("entries" to HashMap(entries))) }
    }

    companion object {
        const val FETCH = "/remote-config/fetch"
    }
}
