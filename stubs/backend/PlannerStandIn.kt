// Stand-in replacement of the app's backend (not the real service): the planning endpoints (my day,
// my week) that app/calendar/MyDayApi.kt declares, in BackendServer. Each user's planned days are kept
// in memory: a recipe posted to a day is stored there and read back by the week fetch, and a delete
// removes it. A day's recipes carry the titles and images that the recipe stand-in holds.
package backend

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap

class PlannerStandIn internal constructor(private val server: BackendServer) {

    private class Day(val key: String, val author: String, val created: String) {
        val recipeIds = LinkedHashSet<String>()
        val customerRecipeIds = LinkedHashSet<String>()
    }

    // user -> day key (yyyy-MM-dd) -> day
    private val days = ConcurrentHashMap<String, MutableMap<String, Day>>()

    internal fun register() {
        with(server) {
            link(HOME, "tmde2:planning-my-day", MY_DAY)
            link(HOME, "tmde2:planning-api-my-week", MY_WEEK)
            route("POST", MY_DAY, ::addRecipe)
            route("GET", "$MY_WEEK/{weekStart}", ::myWeek)
            route("DELETE", "$MY_DAY/{dayKey}/recipes/{recipeId}", ::removeRecipe)
        }
    }

    /** Plans [recipeId] on [date] for [user] as a test's own setup, the same as a POST to my day. */
    fun planRecipe(user: String, date: java.util.Date, recipeId: String) {
        synchronized(this) {
            val key = format(date)
            userDays(user).getOrPut(key) { Day(key, user, timestamp()) }.recipeIds += recipeId
        }
    }

    private fun addRecipe(call: BackendServer.Call) {
        val user = call.requireToken() ?: return
        val body = call.json() as? Map<*, *>
        val dayKey = body?.get("dayKey") as? String
        val recipeIds = (body?.get("recipeIds") as? List<*>)?.filterIsInstance<String>()
        if (dayKey == null || parse(dayKey) == null || recipeIds.isNullOrEmpty()) {
            return call.respondJson(400, mapOf("error" to "invalid_request"))
        }
        val source = body["recipeSource"] as? String
        val day = synchronized(this) {
            userDays(user).getOrPut(dayKey) { Day(dayKey, user, timestamp()) }.also { day ->
                (if (source == null) day.recipeIds else day.customerRecipeIds).addAll(recipeIds)
            }
        }
        call.respondJson(200, mapOf("content" to dayJson(day)))
    }

    private fun myWeek(call: BackendServer.Call) {
        val user = call.requireToken() ?: return
        val start = parse(call.pathParams.getValue("weekStart"))
            ?: return call.respondJson(400, mapOf("error" to "invalid_week"))
        val keys = (0 until 7).map { offset ->
            format(Calendar.getInstance(UTC).apply { time = start; add(Calendar.DAY_OF_MONTH, offset) })
        }
        val week = synchronized(this) {
            keys.mapNotNull { userDays(user)[it] }.filter { it.recipeIds.isNotEmpty() || it.customerRecipeIds.isNotEmpty() }
                .map(::dayJson)
        }
        call.respondJson(200, mapOf("myDays" to week))
    }

    private fun removeRecipe(call: BackendServer.Call) {
        val user = call.requireToken() ?: return
        val dayKey = call.pathParams.getValue("dayKey")
        val recipeId = call.pathParams.getValue("recipeId")
        val removed = synchronized(this) {
            val day = userDays(user)[dayKey]
            val found = day != null &&
                (if (call.query["recipeSource"] == null) day.recipeIds else day.customerRecipeIds).remove(recipeId)
            if (day != null && day.recipeIds.isEmpty() && day.customerRecipeIds.isEmpty()) userDays(user).remove(dayKey)
            found
        }
        if (removed) call.respond(204) else call.respondJson(404, mapOf("error" to "not_found"))
    }

    private fun userDays(user: String): MutableMap<String, Day> = days.getOrPut(user) { ConcurrentHashMap() }

    private fun dayJson(day: Day): Map<String, Any?> = mapOf(
        "id" to "${day.author}:${day.key}",
        "title" to day.key,
        "dayKey" to day.key,
        "author" to day.author,
        "created" to day.created,
        // Each recipe's title and image as the recipe stand-in (RecipeStandIn) holds them.
        "recipes" to day.recipeIds.map { id ->
            val recipe = server.recipeDetails.summary(id)
            mapOf("id" to id, "title" to recipe.title, "assets" to mapOf("images" to mapOf("square" to recipe.imageUrl)))
        },
        "mideVioIds" to day.customerRecipeIds.toList()
    )

    private fun parse(key: String) = runCatching { dayFormat().parse(key) }.getOrNull()?.takeIf { format(it) == key }

    private fun format(date: java.util.Date): String = dayFormat().format(date)

    private fun format(calendar: Calendar): String = format(calendar.time)

    private fun dayFormat() = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).apply { timeZone = UTC }

    private fun timestamp() =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH).apply { timeZone = UTC }.format(java.util.Date())

    companion object {
        const val HOME = "tmde2:planning"
        const val MY_DAY = "/planning/my-day"
        const val MY_WEEK = "/planning/api/my-week"
        private val UTC: TimeZone = TimeZone.getTimeZone("UTC")
    }
}
