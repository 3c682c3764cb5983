// Stand-in replacement of the app's backend (not the real service): the search service in
// BackendServer. Its home document (root relation "tmde2:search") links the search page that the
// search tab shows, the search API that other screens ask for recipes, and the conversion tracking.
// It searches the recipes that the recipe stand-in holds; what is posted to the conversion
// tracking is kept in memory.
package backend

import java.net.URLEncoder
import java.util.concurrent.CopyOnWriteArrayList

class SearchStandIn internal constructor(private val server: BackendServer, private val recipes: RecipeStandIn) {

    /** The conversions reported, each as the JSON object the app posted. */
    val conversions: MutableList<Any?> = CopyOnWriteArrayList()

    internal fun register() {
        with(server) {
            link(HOME, "tmde2:search-home", PAGE)
            link(HOME, "tmde2:search-api", "$API{?context,limit,includeRating,filters*}", templated = true)
            link(HOME, "tmde2:search-stripe", "$STRIPE{?context,limit,includeRating,filters*}", templated = true)
            link(HOME, "tmde2:search-conversion-tracking", CONVERSIONS)
            route("GET", PAGE, ::page)
            route("GET", API, ::api)
            route("GET", STRIPE, ::api)
            route("POST", CONVERSIONS) { call ->
                conversions += call.json()
                call.respond(204)
            }
        }
    }

    /** The recipes whose fields match every filter given; the filters are the query's parameters. */
    @Suppress("UNCHECKED_CAST")
    fun search(filters: Map<String, String>): List<Map<String, Any?>> {
        val all = recipes.recipes.values.toList()
        val like = filters["like"]?.let { id -> recipes.recipes[id] }
        fun tags(recipe: Map<String, Any?>) = (recipe["tags"] as? List<Map<String, Any?>>).orEmpty()
            .flatMap { listOf(it["id"], it["name"]) }.filterIsInstance<String>().map { it.lowercase() }
        fun clusters(recipe: Map<String, Any?>) = (recipe["variantCluster"] as? List<Map<String, Any?>>).orEmpty().mapNotNull { it["uid"] }
        fun countries(recipe: Map<String, Any?>) = ((recipe["targetCountries"] as? List<String>).orEmpty() + (recipe["markets"] as? List<String>).orEmpty())
            .map { it.lowercase() }
        fun list(name: String) = filters[name]?.split(',')?.map { it.trim().lowercase() }?.filter { it.isNotEmpty() }.orEmpty()
        val found = all.filter { recipe ->
            val id = recipe["id"] as? String
            (filters["ids"] == null || id in filters.getValue("ids").split(',')) &&
                (filters["exclude"] == null || id != filters["exclude"]) &&
                (filters["like"] == null || (like != null && id != like["id"] &&
                    (clusters(recipe).any { it in clusters(like) } || tags(recipe).any { it in tags(like) }))) &&
                (list("languages").isEmpty() || (recipe["language"] as? String)?.lowercase() in list("languages")) &&
                (list("countries").isEmpty() || countries(recipe).any { it in list("countries") }) &&
                (list("categories").isEmpty() || tags(recipe).any { it in list("categories") }) &&
                (list("tags").isEmpty() || tags(recipe).any { it in list("tags") }) &&
                (filters["q"].isNullOrBlank() || (recipe["title"] as? String).orEmpty().contains(filters.getValue("q").trim(), ignoreCase = true))
        }
        val sorted = if (filters["sortby"] == "publishedAt") found.sortedByDescending { it["publishedAt"] as? String ?: "" } else found
        return filters["limit"]?.toIntOrNull()?.let { sorted.take(it) } ?: sorted
    }

    private fun api(call: BackendServer.Call) {
        call.respondJson(200, mapOf("data" to search(call.query).map(::item)))
    }

    /** The search page: a form for a text, and the recipes found, each linking to its recipe page. */
    private fun page(call: BackendServer.Call) {
        val found = search(call.query)
        val q = call.query["q"].orEmpty()
        val links = found.joinToString("") { recipe ->
            val id = URLEncoder.encode(recipe["id"] as String, "UTF-8")
            "<li><a href=\"${server.url("$RECIPE_PAGE/$id")}\">${escape(recipe["title"] as? String)}</a></li>"
        }
        call.respondHtml(
            200,
            "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Search</title></head><body>" +
                "<form action=\"$PAGE\"><input name=\"q\" value=\"${escape(q)}\"><button>Search</button></form>" +
                (if (found.isEmpty()) "<p>No recipes found.</p>" else "<ul>$links</ul>") +
                "</body></html>"
        )
    }

    @Suppress("UNCHECKED_CAST")
    private fun item(recipe: Map<String, Any?>): Map<String, Any?> {
        return mapOf(
            "id" to recipe["id"],
            "title" to recipe["title"],
            "descriptiveAssets" to (recipe["descriptiveAssets"] as? List<Map<String, Any?>>).orEmpty().map { mapOf("square" to it["square"]) },
            "totalTime" to recipes.summary(recipe).totalSeconds,
            "rating" to null,
            "numberOfRatings" to null
        )
    }

    private fun escape(text: String?) = text.orEmpty().replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;")

    companion object {
        const val HOME = "tmde2:search"
        const val PAGE = "/search/page"
        const val API = "/search/api"
        const val STRIPE = "/search/stripe"
        const val CONVERSIONS = "/search/conversions"

        /** The web address of a recipe's page, which the app opens as its recipe detail. */
        const val RECIPE_PAGE = "/recipes/recipe"
    }
}
