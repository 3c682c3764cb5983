// Stand-in replacement of the app's backend (not the real service): the recipe-details, recipe-notes
// and rating services in BackendServer. It holds recipes (a few plain samples built here, and any
// that a test puts in), serves them and the variants of their clusters, keeps each user's notes
// and ratings, and answers each recipe's average rating from the ratings it was given.
package backend

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class RecipeStandIn internal constructor(private val server: BackendServer) {

    /** Recipes by id, in the JSON form the recipe-details service sends. */
    val recipes: MutableMap<String, Map<String, Any?>> = ConcurrentHashMap()

    // user name -> recipe id -> note
    private val notes = ConcurrentHashMap<String, MutableMap<String, Map<String, Any?>>>()

    // recipe id -> user name -> rating
    private val ratings = ConcurrentHashMap<String, MutableMap<String, Int>>()

    /** A recipe as the services that list recipes show it: title, square image and total time in seconds. */
    class Summary(val title: String, val imageUrl: String?, val totalSeconds: Int?)

    /** The [Summary] of the recipe of [id] that the stand-in holds; one it doesn't hold has its id as title. */
    fun summary(id: String): Summary = recipes[id]?.let(::summary) ?: Summary(id, null, null)

    /** The [Summary] of [recipe], in the JSON form the recipe-details service sends. */
    @Suppress("UNCHECKED_CAST")
    fun summary(recipe: Map<String, Any?>): Summary {
        val seconds = (recipe["times"] as? List<Map<String, Any?>>).orEmpty().firstOrNull { it["type"] == "totalTime" }
            ?.let { it["quantity"] as? Map<String, Any?> }
            ?.let { (it["value"] ?: it["to"]) as? Number }
        val image = (recipe["descriptiveAssets"] as? List<Map<String, Any?>>)?.firstOrNull()?.get("square") as? String
        return Summary(recipe["title"] as? String ?: recipe["id"] as String, image, seconds?.toInt())
    }

    internal fun register() {
        sampleRecipes().forEach { recipes[it["id"] as String] = it }
        with(server) {
            link(RECIPE_HOME, "tmde2:recipe", "$RECIPES/{id}", templated = true)
            link(RECIPE_HOME, "tmde2:recipe-variants", "$VARIANTS/{clusterId}", templated = true)
            link(NOTES_HOME, "tmde2:recipe-note", "$NOTES{?recipeId}", templated = true)
            link(RATING_HOME, "tmde2:aggregated-recipe-ratings", "$AGGREGATED/{recipeId}", templated = true)
            link(RATING_HOME, "tmde2:user-ratings", "$USER_RATINGS/{recipeId}", templated = true)
            route("GET", "$RECIPES/{id}", ::recipe)
            route("GET", "$VARIANTS/{clusterId}", ::variants)
            route("GET", NOTES, ::note)
            route("POST", NOTES, ::createNote)
            route("PUT", NOTES, ::updateNote)
            route("DELETE", NOTES, ::deleteNote)
            route("GET", "$AGGREGATED/{recipeId}", ::aggregatedRating)
            route("GET", "$USER_RATINGS/{recipeId}", ::userRating)
            route("PUT", "$USER_RATINGS/{recipeId}", ::rate)
        }
    }

    private fun recipe(call: BackendServer.Call) {
        val recipe = recipes[call.pathParams.getValue("id")]
        if (recipe == null) call.respondJson(404, mapOf("error" to "recipe_not_found")) else call.respondJson(200, recipe)
    }

    /** The recipes of one variant cluster, each with its serving size. */
    @Suppress("UNCHECKED_CAST")
    private fun variants(call: BackendServer.Call) {
        val clusterId = call.pathParams.getValue("clusterId")
        val variants = recipes.values
            .filter { recipe -> (recipe["variantCluster"] as? List<Map<String, Any?>>).orEmpty().any { it["uid"] == clusterId } }
            .map { recipe ->
                val servingSize = recipe["servingSize"] as? Map<String, Any?>
                mapOf(
                    "recipeId" to recipe["id"],
                    "quantity" to (servingSize?.get("quantity") as? Map<String, Any?>)?.let { it["value"] ?: it["to"] },
                    "notation" to servingSize?.get("unitNotation")
                )
            }
            .sortedBy { (it["quantity"] as? Number)?.toDouble() ?: 0.0 }
        call.respondJson(200, variants)
    }

    private fun note(call: BackendServer.Call) {
        val user = call.requireToken() ?: return
        val recipeId = call.query["recipeId"] ?: return call.respondJson(400, mapOf("error" to "recipeId_required"))
        val note = notes[user]?.get(recipeId)
        if (note == null) call.respond(204) else call.respondJson(200, note)
    }

    @Suppress("UNCHECKED_CAST")
    private fun createNote(call: BackendServer.Call) {
        val user = call.requireToken() ?: return
        val body = call.json() as? Map<String, Any?>
        val recipeId = body?.get("recipeId") as? String
        val text = body?.get("text") as? String
        if (recipeId.isNullOrEmpty() || text.isNullOrBlank()) {
            call.respondJson(400, mapOf("error" to "recipeId_and_text_required"))
            return
        }
        val now = System.currentTimeMillis().toString()
        val note = mapOf(
            "noteId" to UUID.randomUUID().toString(), "userId" to user, "recipeId" to recipeId,
            "text" to text, "createdAt" to now, "modifiedAt" to now
        )
        notes.getOrPut(user) { ConcurrentHashMap() }[recipeId] = note
        call.respondJson(201, note)
    }

    @Suppress("UNCHECKED_CAST")
    private fun updateNote(call: BackendServer.Call) {
        val user = call.requireToken() ?: return
        val recipeId = call.query["recipeId"]
        val text = (call.json() as? Map<String, Any?>)?.get("text") as? String
        val note = recipeId?.let { notes[user]?.get(it) }
        when {
            note == null -> call.respondJson(404, mapOf("error" to "note_not_found"))
            text.isNullOrBlank() -> call.respondJson(400, mapOf("error" to "text_required"))
            else -> {
                val updated = note + mapOf("text" to text, "modifiedAt" to System.currentTimeMillis().toString())
                notes.getValue(user)[recipeId] = updated
                call.respondJson(200, updated)
            }
        }
    }

    private fun deleteNote(call: BackendServer.Call) {
        val user = call.requireToken() ?: return
        val removed = call.query["recipeId"]?.let { notes[user]?.remove(it) }
        if (removed == null) call.respondJson(404, mapOf("error" to "note_not_found")) else call.respond(204)
    }

    private fun aggregatedRating(call: BackendServer.Call) {
        val given = ratings[call.pathParams.getValue("recipeId")].orEmpty().values
        val average = if (given.isEmpty()) 0f else given.average().toFloat()
        call.respondJson(200, mapOf("aggregatedRating" to average, "numberOfRatings" to given.size))
    }

    private fun userRating(call: BackendServer.Call) {
        val user = call.requireToken() ?: return
        val rating = ratings[call.pathParams.getValue("recipeId")]?.get(user)
        if (rating == null) call.respondJson(404, mapOf("error" to "rating_not_found")) else call.respondJson(200, mapOf("rating" to rating))
    }

    @Suppress("UNCHECKED_CAST")
    private fun rate(call: BackendServer.Call) {
        val user = call.requireToken() ?: return
        val rating = ((call.json() as? Map<String, Any?>)?.get("rating") as? Number)?.toInt()
        if (rating == null || rating !in 1..5) {
            call.respondJson(400, mapOf("error" to "rating_from_1_to_5_required"))
            return
        }
        ratings.getOrPut(call.pathParams.getValue("recipeId")) { ConcurrentHashMap() }[user] = rating
        call.respond(204)
    }

    companion object {
        const val RECIPE_HOME = "tmde2:recipe-details"
        const val NOTES_HOME = "tmde2:recipe-notes"
        const val RATING_HOME = "tmde2:rating"
        const val RECIPES = "/recipe-details/recipes"
        const val VARIANTS = "/recipe-details/variants"
        const val NOTES = "/recipe-notes/notes"
        const val AGGREGATED = "/rating/aggregated"
        const val USER_RATINGS = "/rating/user"

        private fun quantity(value: Double) = mapOf("value" to value)

        private fun ingredient(id: String, name: String, amount: Double?, unit: String?, preparation: String? = null) = mapOf(
            "ingredientNotation" to name, "ingredientRef" to id, "localId" to id, "preparation" to preparation,
            "quantity" to (amount?.let { quantity(it) } ?: emptyMap<String, Any>()), "unitNotation" to unit, "optional" to false
        )

        private fun nutrition(portion: String, kcal: Double, protein: Double, fat: Double) = listOf(
            mapOf(
                "recipeNutritions" to listOf(
                    mapOf(
                        "quantity" to 1.0, "unitNotation" to portion,
                        "nutritions" to listOf(
                            mapOf("type" to "kJ", "number" to Math.round(kcal * 4.184).toDouble(), "unitType" to "kJ"),
                            mapOf("type" to "kcal", "number" to kcal, "unitType" to "kcal"),
                            mapOf("type" to "protein", "number" to protein, "unitType" to "g"),
                            mapOf("type" to "fat", "number" to fat, "unitType" to "g")
                        )
                    )
                )
            )
        )

        private fun soup(id: String, portions: Double, scale: Double) = mapOf(
            "id" to id,
            "title" to "Tomato soup",
            "descriptiveAssets" to emptyList<Any>(),
            "times" to listOf(
                mapOf("type" to "activeTime", "quantity" to quantity(900.0 * scale)),
                mapOf("type" to "totalTime", "quantity" to quantity(1800.0 * scale))
            ),
            "servingSize" to mapOf("quantity" to quantity(portions), "unitNotation" to "portions"),
            "difficulty" to "easy",
            "variantCluster" to listOf(mapOf("uid" to "cluster-tomato-soup", "clusterType" to "servingSize", "clusterDefaultId" to "sample-tomato-soup")),
            "recipeUtensils" to listOf(mapOf("utensilRef" to "utensil-pot", "utensilNotation" to "pot")),
            "nutritionGroups" to nutrition("portion", 180.0, 4.0, 9.0),
            "recipeIngredientGroups" to listOf(
                mapOf(
                    "title" to "Soup",
                    "recipeIngredients" to listOf(
                        ingredient("tomato", "tomatoes", 800.0 * scale, "g", "quartered"),
                        ingredient("onion", "onion", 1.0 * scale, null, "halved"),
                        ingredient("oil", "olive oil", 20.0 * scale, "g"),
                        ingredient("stock", "vegetable stock", 500.0 * scale, "g")
                    )
                )
            ),
            "ingredients" to listOf(mapOf("id" to "tomato", "shoppingCategoryRef" to "vegetables"), mapOf("id" to "onion", "shoppingCategoryRef" to "vegetables")),
            "recipeStepGroups" to listOf(
                mapOf(
                    "recipeSteps" to listOf(
                        mapOf("formattedText" to "Chop the onion and cook it in the oil for 3 minutes."),
                        mapOf("formattedText" to "Add the tomatoes and the stock and cook for 20 minutes."),
                        mapOf("formattedText" to "Blend until smooth.")
                    )
                )
            ),
            "additionalInformation" to listOf(mapOf("content" to "<ul><li>Serve with fresh bread.</li></ul>")),
            "tags" to listOf(mapOf("id" to "tag-vegetarian", "name" to "vegetarian")),
            "language" to "en",
            "locale" to "en-GB",
            "markets" to listOf("gb"),
            "targetCountries" to listOf("gb")
        )

        /**
         * Plain sample recipes the stand-in starts with: one soup in two serving sizes, pancakes and a
         * salad; four, as many as the tall latest-recipe widget shows.
         */
        fun sampleRecipes(): List<Map<String, Any?>> = listOf(
            soup("sample-tomato-soup", 4.0, 1.0),
            soup("sample-tomato-soup-2", 2.0, 0.5),
            mapOf(
                "id" to "sample-pancakes",
                "title" to "Pancakes",
                "times" to listOf(
                    mapOf("type" to "activeTime", "quantity" to quantity(600.0)),
                    mapOf("type" to "totalTime", "quantity" to mapOf("from" to 1200.0, "to" to 1500.0))
                ),
                "servingSize" to mapOf("quantity" to quantity(8.0), "unitNotation" to "pieces"),
                "difficulty" to "easy",
                "nutritionGroups" to nutrition("piece", 120.0, 4.0, 4.0),
                "recipeIngredientGroups" to listOf(
                    mapOf(
                        "recipeIngredients" to listOf(
                            ingredient("flour", "flour", 200.0, "g"),
                            ingredient("milk", "milk", 300.0, "g"),
                            ingredient("egg", "eggs", 2.0, null)
                        )
                    )
                ),
                "recipeStepGroups" to listOf(
                    mapOf(
                        "recipeSteps" to listOf(
                            mapOf("formattedText" to "Mix the flour, milk and eggs for 20 seconds."),
                            mapOf("formattedText" to "Fry one ladle of batter at a time, 1 minute per side.")
                        )
                    )
                ),
                "tags" to emptyList<Any>(),
                "language" to "en",
                "locale" to "en-GB"
            ),
            mapOf(
                "id" to "sample-green-salad",
                "title" to "Green salad",
                "times" to listOf(
                    mapOf("type" to "activeTime", "quantity" to quantity(600.0)),
                    mapOf("type" to "totalTime", "quantity" to quantity(600.0))
                ),
                "servingSize" to mapOf("quantity" to quantity(2.0), "unitNotation" to "portions"),
                "difficulty" to "easy",
                "nutritionGroups" to nutrition("portion", 90.0, 2.0, 7.0),
                "recipeIngredientGroups" to listOf(
                    mapOf(
                        "recipeIngredients" to listOf(
                            ingredient("lettuce", "lettuce", 1.0, null, "torn"),
                            ingredient("cucumber", "cucumber", 0.5, null, "sliced"),
                            ingredient("oil", "olive oil", 15.0, "g")
                        )
                    )
                ),
                "recipeStepGroups" to listOf(
                    mapOf("recipeSteps" to listOf(mapOf("formattedText" to "Toss the lettuce and cucumber with the oil.")))
                ),
                "tags" to emptyList<Any>(),
                "language" to "en",
                "locale" to "en-GB"
            )
        )
    }
}
