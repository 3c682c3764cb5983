// Stand-in replacement of the app's backend (not the real service): the explore page of the
// foundation service in BackendServer, which the explore tab shows. The foundation home document
// links it as "tmde2:foundation-explore-mobile", a template taking the tab the page opens on. The
// page lists the recipes that the recipe stand-in holds, each linking to its recipe page.
package backend

import java.net.URLEncoder

class ExploreStandIn internal constructor(private val server: BackendServer, private val recipes: RecipeStandIn) {

    internal fun register() {
        with(server) {
            link(HOME, "tmde2:foundation-explore-mobile", "$PAGE{?initialActiveTab}", templated = true)
            route("GET", PAGE, ::page)
        }
    }

    private fun page(call: BackendServer.Call) {
        val tab = call.query["initialActiveTab"].orEmpty().ifEmpty { "recipes" }
        val links = recipes.recipes.values.sortedBy { it["title"] as? String }.joinToString("") { recipe ->
            val id = URLEncoder.encode(recipe["id"] as String, "UTF-8")
            "<li><a href=\"${server.url("${SearchStandIn.RECIPE_PAGE}/$id")}\">${escape(recipe["title"] as? String)}</a></li>"
        }
        call.respondHtml(
            200,
            "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Explore</title></head><body>" +
                "<h1>Explore</h1><section id=\"${escape(tab)}\"><ul>$links</ul></section></body></html>"
        )
    }

    private fun escape(text: String?) = text.orEmpty().replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;")

    companion object {
        const val HOME = "tmde2:foundation"
        const val PAGE = "/foundation/explore"
    }
}
