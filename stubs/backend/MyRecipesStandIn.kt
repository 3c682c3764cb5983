// Stand-in replacement of the app's backend (not the real service): the organize service of
// BackendServer (root relation "tmde2:organize") with the user's custom lists (collections), managed
// lists, bookmarks and cooking history, as MyRecipesApi calls them. State is kept in memory: what is
// created, renamed, filled, bookmarked or deleted is stored and read back. Recipes are described from
// the recipes that the recipe stand-in (RecipeStandIn) holds: title, image and total time; the cooking
// history lists the user's created recipes (CreatedRecipesStandIn) as customer recipes.
package backend

import java.time.Instant
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class MyRecipesStandIn internal constructor(private val server: BackendServer) {

    class StoredList(
        val id: String,
        val listType: String,
        @Volatile var title: String,
        val author: String,
        val created: Instant = Instant.now(),
        val recipeIds: MutableList<String> = CopyOnWriteArrayList(),
        @Volatile var version: Int = 1
    )

    /** Custom lists by id, in the order they were made. */
    val customLists: MutableMap<String, StoredList> = java.util.Collections.synchronizedMap(LinkedHashMap())

    /** Managed (saved) lists by id. */
    val managedLists: MutableMap<String, StoredList> = java.util.Collections.synchronizedMap(LinkedHashMap())

    /** Bookmarked recipe id -> when it was bookmarked. */
    val bookmarks: MutableMap<String, Instant> = java.util.Collections.synchronizedMap(LinkedHashMap())

    /** Cooked recipe ids with the time they were cooked, oldest first. */
    val cookingHistory: MutableList<Pair<String, Instant>> = CopyOnWriteArrayList()

    // Cooked recipes that were the user's created recipes when cooked, id -> name: the history lists
    // them as customer recipes, also after the recipe is deleted.
    private val cookedCreatedRecipes: MutableMap<String, String> = ConcurrentHashMap()

    /** Page size of the paged list endpoints. */
    @Volatile
    var pageSize = 20

    /** Adds a managed list, as the service's editors would publish one. */
    fun putManagedList(title: String, recipeIds: List<String>, author: String = "editor"): StoredList =
        StoredList(UUID.randomUUID().toString(), "MANAGEDLIST", title, author).also {
            it.recipeIds += recipeIds
            managedLists[it.id] = it
        }

    fun addCooked(recipeId: String, at: Instant = Instant.now()) {
        server.createdRecipes.recipes[recipeId]?.let { cookedCreatedRecipes[recipeId] = it.name }
        cookingHistory += recipeId to at
    }

    internal fun register() {
        with(server) {
            link(HOME, "tmde2:custom-lists", CUSTOM)
            link(HOME, "tmde2:managed-lists", MANAGED)
            link(HOME, "tmde2:bookmarks", BOOKMARKS)
            link(HOME, "tmde2:cooking-history", HISTORY)
            route("GET", CUSTOM) { call -> page(call, "customLists", customLists.values.toList().map(::listJson)) }
            route("POST", CUSTOM, ::createList)
            route("GET", "$CUSTOM/{id}") { call -> withList(call, customLists) { call.respondJson(200, listJson(it)) } }
            route("PUT", "$CUSTOM/{id}", ::updateList)
            route("DELETE", "$CUSTOM/{id}") { call ->
                withList(call, customLists) { customLists.remove(it.id); call.respondJson(200, content(listJson(it))) }
            }
            route("DELETE", "$CUSTOM/{id}/recipes/{recipeId}") { call ->
                withList(call, customLists) {
                    it.recipeIds.remove(call.pathParams.getValue("recipeId"))
                    it.version++
                    call.respondJson(200, content(listJson(it)))
                }
            }
            route("GET", MANAGED) { call -> page(call, "managedLists", managedLists.values.toList().map(::listJson)) }
            route("GET", "$MANAGED/{id}") { call -> withList(call, managedLists) { call.respondJson(200, listJson(it)) } }
            route("DELETE", "$MANAGED/{id}") { call ->
                withList(call, managedLists) { managedLists.remove(it.id); call.respondJson(200, content(listJson(it))) }
            }
            route("GET", BOOKMARKS) { call ->
                page(call, "bookmarks", bookmarks.entries.toList().map { (id, at) -> bookmarkJson(id, at) })
            }
            route("PUT", BOOKMARKS) { call -> bookmark(call, add = true) }
            route("DELETE", BOOKMARKS) { call -> bookmark(call, add = false) }
            route("GET", HISTORY) { call ->
                call.requireToken() ?: return@route
                call.respondJson(200, mapOf("cookingHistory" to cookingHistory.map { (id, at) ->
                    val recipe = cookedCreatedRecipes[id]?.let { mapOf("id" to id, "title" to it, "type" to "CUSTOMER") } ?: recipeJson(id)
                    mapOf("details" to mapOf("timestamp" to at.toEpochMilli()), "recipe" to recipe)
                }))
            }
        }
    }

    private fun page(call: BackendServer.Call, field: String, items: List<Any>) {
        call.requireToken() ?: return
        val size = pageSize.coerceAtLeast(1)
        val totalPages = maxOf(1, (items.size + size - 1) / size)
        val page = call.query["page"]?.toIntOrNull()?.coerceIn(0, totalPages - 1) ?: 0
        call.respondJson(200, mapOf(
            "page" to mapOf("page" to page, "totalPages" to totalPages),
            field to items.drop(page * size).take(size)
        ))
    }

    private fun createList(call: BackendServer.Call) {
        val user = call.requireToken() ?: return
        val title = (call.json() as? Map<*, *>)?.get("title") as? String
        if (title.isNullOrBlank()) return call.respondJson(400, mapOf("error" to "title_required"))
        val list = StoredList(UUID.randomUUID().toString(), "CUSTOMLIST", title, user)
        customLists[list.id] = list
        call.respondJson(201, content(listJson(list)))
    }

    private fun updateList(call: BackendServer.Call) {
        withList(call, customLists) { list ->
            val body = call.json() as? Map<*, *> ?: emptyMap<Any, Any>()
            (body["title"] as? String)?.let { title ->
                if (title.isBlank()) return@withList call.respondJson(400, mapOf("error" to "title_required"))
                list.title = title
            }
            (body["addedRecipeIds"] as? List<*>)?.filterIsInstance<String>()?.forEach { id ->
                if (id !in list.recipeIds) list.recipeIds += id
            }
            list.version++
            call.respondJson(200, content(listJson(list)))
        }
    }

    private fun bookmark(call: BackendServer.Call, add: Boolean) {
        call.requireToken() ?: return
        val id = (call.json() as? Map<*, *>)?.get("id") as? String
            ?: return call.respondJson(400, mapOf("error" to "id_required"))
        val at = if (add) bookmarks.getOrPut(id) { Instant.now() } else bookmarks.remove(id) ?: Instant.now()
        call.respondJson(200, content(bookmarkJson(id, at)))
    }

    private fun withList(call: BackendServer.Call, lists: Map<String, StoredList>, block: (StoredList) -> Unit) {
        call.requireToken() ?: return
        val list = lists[call.pathParams.getValue("id")]
            ?: return call.respondJson(404, mapOf("error" to "not_found"))
        block(list)
    }

    private fun content(value: Any) = mapOf("content" to value)

    private fun bookmarkJson(id: String, at: Instant) = mapOf("created" to at.toString(), "recipe" to recipeJson(id))

    private fun listJson(list: StoredList): Map<String, Any?> = mapOf(
        "id" to list.id,
        "listType" to list.listType,
        "title" to list.title,
        "author" to list.author,
        "version" to list.version,
        "created" to list.created.toString(),
        "chapters" to listOf(mapOf("title" to list.title, "recipes" to list.recipeIds.map(::recipeJson))),
        "assets" to mapOf("images" to mapOf("square" to list.recipeIds.firstOrNull()?.let { server.recipeDetails.summary(it).imageUrl }))
    )

    private fun recipeJson(id: String): Map<String, Any?> {
        val recipe = server.recipeDetails.summary(id)
        val image = recipe.imageUrl
        return mapOf(
            "id" to id,
            "title" to recipe.title,
            "type" to "GARRORIO",
            "totalTime" to recipe.totalSeconds?.let { "${it / 60} min" },
            "assets" to mapOf("images" to mapOf("square" to image, "landscape" to image))
        )
    }

    companion object {
        const val HOME = "tmde2:organize"
        const val CUSTOM = "/organize/custom-lists"
        const val MANAGED = "/organize/managed-lists"
        const val BOOKMARKS = "/organize/bookmarks"
        const val HISTORY = "/organize/cooking-history"
    }
}
