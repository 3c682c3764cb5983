// Stand-in replacement of the app's backend (not the real service): the privacy policy page that a
// fresh install shows first, in BackendServer. The foundation home document links it as
// "foundation:privacy-policy" (the app's link of the same name); the page is plain HTML.
package backend

class PrivacyPolicyStandIn internal constructor(private val server: BackendServer) {

    internal fun register() {
        with(server) {
            link(HOME, "foundation:privacy-policy", PAGE)
            route("GET", PAGE) { call -> call.respondHtml(200, HTML) }
        }
    }

    companion object {
        const val HOME = "tmde2:foundation"
        const val PAGE = "/foundation/privacy-policy"
        private const val HTML = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Privacy policy</title></head>" +
            "<body><h1>Privacy policy</h1><p>This app keeps your account, recipes and settings to run its services. " +
            "Nothing is shared with others without your consent.</p></body></html>"
    }
}
