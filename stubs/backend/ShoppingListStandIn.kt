// Stand-in replacement of the app's backend (not the real service): the shopping-list service in
// BackendServer. Its home document hangs off the root relation tmde2:pantry; it keeps one list per
// signed-in user (recipe instances with their ingredients, additional items, owned states) and
// answers the calls of app.shoppinglist.ShoppingListApi from that state. A recipe added takes its
// title and ingredients from the recipes that the recipe stand-in (RecipeStandIn) holds. The ordering partners
// (tmde2:north-fork, and the Whisk order URL) answer with a landing page that holds the order.
package backend

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class ShoppingListStandIn internal constructor(private val server: BackendServer) {

    /** One ingredient of a recipe, as the recipe service knows it (its shopping category from the recipe's "ingredients"). */
    data class RecipeIngredient(
        val ingredientNotation: String,
        val quantity: Double? = null,
        val unitNotation: String? = null,
        val shoppingCategoryRef: String = "other",
        val ingredientRef: String = "",
        val unitRef: String? = null,
        val optional: Boolean = false
    )

    /** A recipe that can be added to the list. */
    private class Recipe(val title: String, val imageUrl: String?, val ingredients: List<RecipeIngredient>)

    private class Ingredient(val id: String, val source: RecipeIngredient) {
        var isOwned = false
        var ownedTimestamp: Long? = null
    }

    private class RecipeInstance(val id: String, val recipeId: String, val source: String?, val ingredients: List<Ingredient>)

    private class AdditionalItem(val id: String, var name: String) {
        var isOwned = false
        var ownedTimestamp: Long? = null
    }

    private class ShoppingList {
        val recipes = mutableListOf<RecipeInstance>()
        val additionalItems = mutableListOf<AdditionalItem>()
    }

    /** The orders placed with a partner, by the id in their landing URL: the request body as posted. */
    val orders: MutableMap<String, Any?> = ConcurrentHashMap()

    private val lists = ConcurrentHashMap<String, ShoppingList>()

    internal fun register() {
        with(server) {
            link(HOME, "tmde2:shopping-list", LIST)
            link(HOME, "tmde2:shopping-list-add-recipes", ADD_RECIPES)
            link(HOME, "tmde2:shopping-list-remove-recipes", REMOVE_RECIPES)
            link(HOME, "tmde2:shopping-list-add-additional-items", ADD_ITEMS)
            link(HOME, "tmde2:shopping-list-edit-additional-items", EDIT_ITEMS)
            link(HOME, "tmde2:shopping-list-remove-additional-items", REMOVE_ITEMS)
            link(HOME, "tmde2:shopping-list-additional-items-owned", ITEMS_OWNED)
            link(HOME, "tmde2:shopping-list-ingredients-owned", INGREDIENTS_OWNED)
            link(NORTHFORK_HOME, "tmde2:north-fork-order-ingredients", NORTHFORK_ORDER)
            route("GET", LIST, ::getList)
            route("DELETE", LIST) { call -> withList(call) { it.recipes.clear(); it.additionalItems.clear() } }
            route("POST", ADD_RECIPES, ::addRecipes)
            route("POST", REMOVE_RECIPES) { call ->
                val ids = field(call, "recipeInstanceIds")
                withList(call) { list -> list.recipes.removeAll { it.id in ids } }
            }
            route("POST", ADD_ITEMS, ::addItems)
            route("POST", EDIT_ITEMS) { call ->
                val edits = entries(call, "additionalItems")
                withList(call) { list ->
                    edits.forEach { edit -> list.additionalItems.find { it.id == edit["id"] }?.name = edit["name"] as String }
                }
            }
            route("POST", REMOVE_ITEMS) { call ->
                val ids = field(call, "additionalItemIds")
                withList(call) { list -> list.additionalItems.removeAll { it.id in ids } }
            }
            route("POST", ITEMS_OWNED) { call ->
                val states = entries(call, "items")
                withList(call) { list ->
                    states.forEach { state ->
                        list.additionalItems.find { it.id == state["id"] }?.let {
                            it.isOwned = state["isOwned"] == true
                            it.ownedTimestamp = (state["ownedTimestamp"] as Double?)?.toLong()
                        }
                    }
                }
            }
            route("POST", INGREDIENTS_OWNED) { call ->
                val states = entries(call, "items")
                withList(call) { list ->
                    val ingredients = list.recipes.flatMap { it.ingredients }
                    states.forEach { state ->
                        ingredients.find { it.id == state["id"] }?.let {
                            it.isOwned = state["isOwned"] == true
                            it.ownedTimestamp = (state["ownedTimestamp"] as Double?)?.toLong()
                        }
                    }
                }
            }
            route("POST", NORTHFORK_ORDER, ::order)
            route("POST", WHISK_ORDER, ::order)
            route("GET", "$ORDER_PAGE/{id}") { call ->
                val order = orders[call.pathParams.getValue("id")]
                if (order == null) call.respondJson(404, mapOf("error" to "not_found"))
                else call.respondHtml(200, "<html><body><pre>${server.toJson(order)}</pre></body></html>")
            }
        }
    }

    private fun list(user: String): ShoppingList = lists.getOrPut(user) { ShoppingList() }

    private fun withList(call: BackendServer.Call, change: (ShoppingList) -> Unit) {
        val user = call.requireToken() ?: return
        val list = list(user)
        synchronized(list) { change(list) }
        call.respond(204)
    }

    @Suppress("UNCHECKED_CAST")
    private fun body(call: BackendServer.Call): Map<String, Any?> = call.json() as? Map<String, Any?> ?: emptyMap()

    @Suppress("UNCHECKED_CAST")
    private fun field(call: BackendServer.Call, name: String): List<Any?> = body(call)[name] as? List<Any?> ?: emptyList()

    @Suppress("UNCHECKED_CAST")
    private fun entries(call: BackendServer.Call, name: String): List<Map<String, Any?>> =
        field(call, name).filterIsInstance<Map<String, Any?>>()

    private fun getList(call: BackendServer.Call) {
        val user = call.requireToken() ?: return
        val list = list(user)
        synchronized(list) {
            if (call.header("Accept")?.startsWith("text/plain") == true) {
                call.respond(200, asText(list, call.query["groupBy"]), "text/plain; charset=utf-8")
            } else {
                call.respondJson(200, toJson(list))
            }
        }
    }

    /** The recipe of [recipeId] that the recipe stand-in holds; an unknown recipe is added without ingredients. */
    @Suppress("UNCHECKED_CAST")
    private fun recipe(recipeId: String): Recipe? {
        val recipe = server.recipeDetails.recipes[recipeId] ?: return null
        val categories = (recipe["ingredients"] as? List<Map<String, Any?>>).orEmpty()
            .associate { it["id"] to it["shoppingCategoryRef"] as? String }
        val ingredients = (recipe["recipeIngredientGroups"] as? List<Map<String, Any?>>).orEmpty()
            .flatMap { (it["recipeIngredients"] as? List<Map<String, Any?>>).orEmpty() }
            .map {
                RecipeIngredient(
                    it["ingredientNotation"] as String,
                    ((it["quantity"] as? Map<String, Any?>)?.get("value") as? Number)?.toDouble(),
                    it["unitNotation"] as String?,
                    categories[it["ingredientRef"]] ?: "other",
                    it["ingredientRef"] as? String ?: "",
                    optional = it["optional"] == true
                )
            }
        val summary = server.recipeDetails.summary(recipe)
        return Recipe(summary.title, summary.imageUrl, ingredients)
    }

    private fun toJson(list: ShoppingList): Map<String, Any?> = mapOf(
        "recipes" to list.recipes.map { instance ->
            val recipe = recipe(instance.recipeId)
            mapOf(
                "id" to instance.id,
                "recipeId" to instance.recipeId,
                "title" to (recipe?.title ?: instance.recipeId),
                "imageUrl" to recipe?.imageUrl,
                "recipeIngredientGroups" to instance.ingredients.map { ingredient ->
                    val source = ingredient.source
                    mapOf(
                        "id" to ingredient.id,
                        "ingredientNotation" to source.ingredientNotation,
                        "unitNotation" to source.unitNotation,
                        "quantity" to source.quantity?.let { mapOf("value" to it) },
                        "shoppingCategoryRef" to source.shoppingCategoryRef,
                        "ingredientRef" to source.ingredientRef,
                        "unitRef" to source.unitRef,
                        "optional" to source.optional,
                        "isOwned" to ingredient.isOwned,
                        "ownedTimestamp" to ingredient.ownedTimestamp
                    )
                }
            )
        },
        "customerRecipes" to emptyList<Any>(),
        "additionalItems" to list.additionalItems.map(::itemJson)
    )

    private fun itemJson(item: AdditionalItem): Map<String, Any?> =
        mapOf("id" to item.id, "name" to item.name, "isOwned" to item.isOwned, "ownedTimestamp" to item.ownedTimestamp)

    /** The list as lines of text; groupBy "category" groups the unowned ingredients by shopping category. */
    private fun asText(list: ShoppingList, groupBy: String?): String {
        val ingredients = list.recipes.flatMap { it.ingredients }.filter { !it.isOwned }
        val lines = if (groupBy == "category") {
            ingredients.groupBy { it.source.shoppingCategoryRef }.flatMap { (category, items) ->
                listOf("$category:") + items.map { "- " + line(it.source) }
            }
        } else {
            ingredients.map { line(it.source) }
        }
        return (lines + list.additionalItems.filter { !it.isOwned }.map { it.name }).joinToString("\n")
    }

    private fun line(ingredient: RecipeIngredient): String =
        listOfNotNull(ingredient.quantity?.let { if (it % 1.0 == 0.0) it.toLong().toString() else it.toString() },
            ingredient.unitNotation, ingredient.ingredientNotation).joinToString(" ")

    private fun addRecipes(call: BackendServer.Call) {
        val user = call.requireToken() ?: return
        val body = body(call)
        // Either plain recipe ids (answered with the new instances) or recipes with their source.
        @Suppress("UNCHECKED_CAST")
        val requested: List<Pair<String, String?>> = (body["recipeIds"] as? List<String>)?.map { it to null }
            ?: entries(call, "recipes").map { it["recipeId"] as String to it["source"] as String? }
        val list = list(user)
        val added = synchronized(list) {
            requested.map { (recipeId, source) ->
                val ingredients = recipe(recipeId)?.ingredients.orEmpty().map { Ingredient(newId(), it) }
                RecipeInstance(newId(), recipeId, source, ingredients).also { list.recipes += it }
            }
        }
        if ("recipeIds" in body) {
            call.respondJson(200, mapOf("recipeItems" to added.map { mapOf("id" to it.id, "recipeId" to it.recipeId) }))
        } else {
            call.respond(204)
        }
    }

    private fun addItems(call: BackendServer.Call) {
        val user = call.requireToken() ?: return
        val names = field(call, "names").filterIsInstance<String>()
        val list = list(user)
        val added = synchronized(list) {
            names.map { AdditionalItem(newId(), it).also { item -> list.additionalItems += item } }
        }
        call.respondJson(200, mapOf("additionalItems" to added.map(::itemJson)))
    }

    private fun order(call: BackendServer.Call) {
        val id = newId()
        orders[id] = call.json()
        call.respondJson(200, mapOf("landingUrl" to server.url("$ORDER_PAGE/$id")))
    }

    private fun newId(): String = UUID.randomUUID().toString()

    companion object {
        const val HOME = "tmde2:pantry"
        const val NORTHFORK_HOME = "tmde2:north-fork"
        const val LIST = "/shopping-list"
        const val ADD_RECIPES = "/shopping-list/recipes"
        const val REMOVE_RECIPES = "/shopping-list/recipes/remove"
        const val ADD_ITEMS = "/shopping-list/additional-items"
        const val EDIT_ITEMS = "/shopping-list/additional-items/edit"
        const val REMOVE_ITEMS = "/shopping-list/additional-items/remove"
        const val ITEMS_OWNED = "/shopping-list/additional-items/owned"
        const val INGREDIENTS_OWNED = "/shopping-list/ingredients/owned"
        const val NORTHFORK_ORDER = "/north-fork/order-ingredients"
        const val WHISK_ORDER = "/whisk/order-ingredients"
        const val ORDER_PAGE = "/orders"
    }
}
