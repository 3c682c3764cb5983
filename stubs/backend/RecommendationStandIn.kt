// Stand-in replacement of the app's backend (not the real service): the recommender service in
// BackendServer. It recommends the recipes that the recipe stand-in holds, in stripes of up to
// four, and answers 204 while it holds none; the user's bookmarks and ratings are not weighed.
package backend

class RecommendationStandIn internal constructor(private val server: BackendServer) {

    internal fun register() {
        with(server) {
            link(HOME, "tmde2:for-you-recommendation", FOR_YOU)
            link(HOME, "tmde2:recommendations-for-stripe-position", "$STRIPE{?stripePosition}", templated = true)
            route("GET", FOR_YOU, ::forYou)
            route("GET", STRIPE, ::stripe)
        }
    }

    private fun forYou(call: BackendServer.Call) {
        call.requireToken() ?: return
        val stripes = recommended().chunked(STRIPE_SIZE).mapIndexed { position, recipes ->
            mapOf(
                "stripeTopic" to "topic-$position",
                "stripeTitle" to if (position == 0) "Recommended for you" else "More ideas ${position + 1}",
                "stripePosition" to position,
                "recipes" to recipes
            )
        }
        if (stripes.isEmpty()) call.respond(204) else call.respondJson(200, mapOf("stripes" to stripes, "consent" to true))
    }

    private fun stripe(call: BackendServer.Call) {
        call.requireToken() ?: return
        val position = call.query["stripePosition"]?.toIntOrNull() ?: 0
        val recipes = recommended().chunked(STRIPE_SIZE).getOrNull(position).orEmpty()
        if (recipes.isEmpty()) call.respond(204)
        else call.respondJson(200, mapOf("recommendations" to recipes.map { mapOf("id" to it["id"], "title" to it["title"], "images" to it["images"]) }))
    }

    /** Every recipe of the recipe stand-in, in the form the recommender sends. */
    private fun recommended(): List<Map<String, Any?>> = server.recipeDetails.recipes.values
        .sortedBy { it["id"] as String }
        .map { recipe ->
            mapOf(
                "id" to recipe["id"],
                "title" to recipe["title"],
                "images" to listOf(mapOf("square" to server.url("/images/${recipe["id"]}.jpg"))),
                "averageRating" to 0.0,
                "numRating" to 0,
                "totalTime" to server.recipeDetails.summary(recipe).totalSeconds?.div(60)
            )
        }

    companion object {
        const val HOME = "tmde2:recommender"
        const val FOR_YOU = "/recommender/for-you"
        const val STRIPE = "/recommender/stripe"
        private const val STRIPE_SIZE = 4
    }
}
