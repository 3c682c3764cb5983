// Stand-in replacement of the app's backend (not the real service): the community-integration
// service's comments preview that app/community/CommunityIntegrationApi.kt reads, in BackendServer.
// Comments are kept in memory per recipe; the preview counts them, and a recipe nobody commented on
// has no preview (404).
package backend

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class CommunityStandIn internal constructor(private val server: BackendServer) {

    // recipe id -> comments, as (user, text)
    private val comments = ConcurrentHashMap<String, MutableList<Pair<String, String>>>()

    internal fun register() {
        with(server) {
            link(HOME, "tmde2:community-comments-preview", "$PREVIEW/{recipeId}", templated = true)
            route("GET", "$PREVIEW/{recipeId}", ::preview)
        }
    }

    /** Adds a comment of [user] on [recipeId], as the community site would. */
    fun addComment(recipeId: String, user: String, text: String) {
        comments.getOrPut(recipeId) { CopyOnWriteArrayList() } += user to text
    }

    private fun preview(call: BackendServer.Call) {
        call.requireToken() ?: return
        val recipeComments = comments[call.pathParams["recipeId"]] ?: return call.respondJson(404, mapOf("error" to "not_found"))
        call.respondJson(200, mapOf("numberOfComments" to recipeComments.size))
    }

    private companion object {
        const val HOME = "tmde2:community-integration"
        const val PREVIEW = "/community-integration/comments-preview"
    }
}
