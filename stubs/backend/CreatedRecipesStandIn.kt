// Stand-in replacement of the app's backend (not the real service): the customer-recipes service of
// BackendServer (root relation "tmde2:customer-recipes") with the user's created recipes, as
// CustomerRecipesApi calls it: create, import from a URL the server knows, read, update (picture, work
// status), delete, the config with its recipe limit, import options, image signatures, and the editor,
// scaling, sharing and report pages, and the public page of a recipe made public. State is kept in memory: what is posted is stored and read back.
package backend

import java.time.Instant
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class CreatedRecipesStandIn internal constructor(private val server: BackendServer) {

    class StoredRecipe(
        val id: String,
        @Volatile var name: String,
        val sourceUrl: String?,
        val createdAt: Instant = Instant.now(),
        @Volatile var workStatus: String = "PRIVATE",
        @Volatile var image: String? = null,
        @Volatile var servings: String? = null,
        @Volatile var totalTime: String? = null
    )

    /** Created recipes by id, in the order they were made. */
    val recipes: MutableMap<String, StoredRecipe> = java.util.Collections.synchronizedMap(LinkedHashMap())

    /** Recipe pages the import knows: URL -> recipe name. An import of any other URL is refused. */
    val importableUrls: MutableMap<String, String> = ConcurrentHashMap()

    /** Reports sent: recipe id -> reason. */
    val reports: MutableList<Pair<String, String>> = CopyOnWriteArrayList()

    /** The most recipes one customer may keep; creating or importing more is refused. */
    @Volatile
    var recipeLimit = 50

    internal fun register() {
        with(server) {
            link(HOME, "tmde2:recipes", RECIPES)
            link(HOME, "tmde2:create-recipe", RECIPES)
            link(HOME, "tmde2:recipe", "$RECIPES/{id}", templated = true)
            link(HOME, "tmde2:add-to-evromex", "$BASE/add-to-evromex")
            link(HOME, "tmde2:config", "$BASE/config")
            link(HOME, "tmde2:import-options", "$BASE/import-options")
            link(HOME, "tmde2:image-signature", "$BASE/image-signature")
            link(HOME, "tmde2:edit-page", "$BASE/edit/{id}", templated = true)
            link(HOME, "tmde2:scale-recipe-page", "$BASE/scale{?evromexRecipeId}", templated = true)
            link(HOME, "tmde2:share-recipe", "$BASE/share/{recipeId}", templated = true)
            link(HOME, "tmde2:report-recipe", "$BASE/report/{recipeId}", templated = true)
            link(HOME, "tmde2:recipe-details-public", "/created-recipes/{id}", templated = true)
            route("GET", RECIPES) { call ->
                call.requireToken() ?: return@route
                val ids = call.query["ids"]?.split(",")?.toSet()
                val listed = recipes.values.toList().filter { ids == null || it.id in ids }
                call.respondJson(200, mapOf("customerRecipes" to listed.map(::recipeJson)))
            }
            route("POST", RECIPES, ::createRecipe)
            route("POST", "$BASE/add-to-evromex", ::createRecipe)
            route("PATCH", "$RECIPES/{id}") { call ->
                withRecipe(call) { recipe ->
                    val body = call.json() as? Map<*, *> ?: emptyMap<String, Any>()
                    (body["image"] as? String)?.let { recipe.image = it }
                    (body["workStatus"] as? String)?.let { recipe.workStatus = it }
                    call.respond(204)
                }
            }
            route("DELETE", "$RECIPES/{id}") { call -> withRecipe(call) { recipes.remove(it.id); call.respond(204) } }
            route("GET", "$BASE/config") { call ->
                call.requireToken() ?: return@route
                val all = mapOf("addToShoppingList" to true, "addToMyWeek" to true, "addToCookToday" to true,
                    "create" to true, "import" to true, "update" to true, "delete" to true)
                call.respondJson(200, mapOf(
                    "recipeLimit" to recipeLimit,
                    "recipeLimitThreshold" to maxOf(recipeLimit - 5, 0),
                    "privilegesConfig" to listOf(
                        mapOf("conditions" to mapOf("minRecipes" to 0, "maxRecipes" to recipeLimit - 1), "privileges" to mapOf("recipe" to all)),
                        mapOf("conditions" to mapOf("minRecipes" to recipeLimit, "maxRecipes" to Int.MAX_VALUE),
                            "privileges" to mapOf("recipe" to all + mapOf("create" to false, "import" to false)))
                    )
                ))
            }
            route("GET", "$BASE/import-options") { call ->
                call.requireToken() ?: return@route
                val recipe = recipes[call.query["recipeId"]]
                call.respondJson(200, mapOf("scalable" to (recipe?.sourceUrl == null)))
            }
            route("POST", "$BASE/image-signature") { call ->
                call.requireToken() ?: return@route
                val body = call.json() as? Map<*, *> ?: emptyMap<String, Any>()
                val timestamp = (body["timestamp"] as? Number)?.toLong() ?: return@route call.respondJson(400, mapOf("code" to "OTHER"))
                call.respondJson(200, mapOf("signature" to sign(timestamp)))
            }
            route("GET", "$BASE/edit/{id}") { call ->
                withRecipe(call) { call.respondHtml(200, "<html><body><h1>Edit ${it.name}</h1><a href=\"evromex://customer-recipes/picture\">Picture</a></body></html>") }
            }
            route("GET", "$BASE/scale") { call ->
                val recipe = recipes[call.query["evromexRecipeId"]] ?: return@route call.respondJson(404, mapOf("code" to "NOT_FOUND"))
                call.respondHtml(200, "<html><body><form method=\"post\"><input name=\"servings\" value=\"${recipe.servings ?: ""}\"/></form></body></html>")
            }
            route("POST", "$BASE/scale") { call ->
                val recipe = recipes[call.query["evromexRecipeId"]] ?: return@route call.respondJson(404, mapOf("code" to "NOT_FOUND"))
                recipe.servings = call.form()["servings"]
                call.respondHtml(200, "<html><body>Scaled to ${recipe.servings}</body></html>")
            }
            route("GET", "$BASE/share/{recipeId}") { call ->
                val recipe = recipes[call.pathParams.getValue("recipeId")] ?: return@route call.respondJson(404, mapOf("code" to "NOT_FOUND"))
                call.respondHtml(200, "<html><body><a href=\"${url("$BASE/shared/${recipe.id}")}\">${recipe.name}</a></body></html>")
            }
            // The public page of a recipe its author has made public; a private one is not found.
            route("GET", "/created-recipes/{id}") { call ->
                val recipe = recipes[call.pathParams.getValue("id")]?.takeIf { it.workStatus == "PUBLIC" }
                    ?: return@route call.respondJson(404, mapOf("code" to "NOT_FOUND"))
                call.respondHtml(200, "<html><body><h1>${recipe.name}</h1></body></html>")
            }
            route("GET", "$BASE/report/{recipeId}") { call ->
                call.respondHtml(200, "<html><body><form method=\"post\"><input name=\"reason\"/></form></body></html>")
            }
            route("POST", "$BASE/report/{recipeId}") { call ->
                val recipeId = call.pathParams.getValue("recipeId")
                reports += recipeId to (call.form()["reason"] ?: "")
                call.respondHtml(200, "<html><body>Thank you</body></html>")
            }
        }
    }

    private fun createRecipe(call: BackendServer.Call) {
        call.requireToken() ?: return
        val body = call.json() as? Map<*, *> ?: emptyMap<String, Any>()
        if (recipes.size >= recipeLimit) return call.respondJson(403, mapOf("code" to "RECIPE_LIMIT_REACHED_FOR_UNSUBSCRIBED"))
        val url = body["recipeUrl"] as? String
        val name = if (url != null) importableUrls[url] else (body["recipeName"] as? String)?.takeIf { it.isNotBlank() }
        if (name == null) return call.respondJson(400, mapOf("code" to if (url != null) "RECIPE_SOURCE_NOT_ALLOWED" else "OTHER"))
        val recipe = StoredRecipe(UUID.randomUUID().toString(), name, url)
        recipes[recipe.id] = recipe
        call.respondJson(201, recipeJson(recipe))
    }

    private fun withRecipe(call: BackendServer.Call, block: (StoredRecipe) -> Unit) {
        call.requireToken() ?: return
        val recipe = recipes[call.pathParams.getValue("id")] ?: return call.respondJson(404, mapOf("code" to "NOT_FOUND"))
        block(recipe)
    }

    private fun recipeJson(recipe: StoredRecipe): Map<String, Any?> = mapOf(
        "recipeId" to recipe.id,
        "createdAt" to recipe.createdAt.toString(),
        "workStatus" to recipe.workStatus,
        "recipeContent" to mapOf(
            "name" to recipe.name,
            "descriptiveAssets" to listOfNotNull(recipe.image?.let { mapOf("square" to server.url("$BASE/images/$it"), "isCopyrightOwned" to true) })
        ),
        "totalTime" to recipe.totalTime
    )

    /** The signature the service gives an image upload at [timestamp]; the image server checks it. */
    internal fun sign(timestamp: Long): String =
        java.security.MessageDigest.getInstance("SHA-256").digest("timestamp=$timestamp".toByteArray())
            .joinToString("") { "%02x".format(it) }

    private companion object {
        const val HOME = "tmde2:customer-recipes"
        const val BASE = "/customer-recipes"
        const val RECIPES = "$BASE/recipes"
    }
}
