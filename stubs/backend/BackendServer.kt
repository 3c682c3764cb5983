// Stand-in replacement of the app's backend (not the real service): a small HTTP server on a
// loopback port that serves the hypermedia root home document, a home document per feature service,
// the sign-in endpoints (SignInStandIn) and whatever endpoints each feature area adds with route().
// All state is kept in memory for the life of the server.
package backend

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.Inet6Address
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class BackendServer private constructor(
    private val http: HttpServer,
    private val executor: ExecutorService,
    username: String,
    password: String
) {

    /** Base URL of the server, without a trailing slash; the root home document is served at "$baseUrl/". */
    val baseUrl: String = http.address.address.let { address ->
        val host = if (address is Inet6Address) "[${address.hostAddress}]" else address.hostAddress
        "http://$host:${http.address.port}"
    }

    /** URL of the root home document. */
    val homeDocumentUrl: String get() = "$baseUrl/"

    val moshi: Moshi = Moshi.Builder().build()
    private val anyAdapter = moshi.adapter(Any::class.java).serializeNulls()

    /** Every request received, as "METHOD /path?query", in order. */
    val requests: MutableList<String> = CopyOnWriteArrayList()

    fun interface Handler {
        fun handle(call: Call)
    }

    // "METHOD /path" -> handler; a path segment written as {name} matches any one segment.
    private val routes = ConcurrentHashMap<String, Handler>()

    // feature home path -> relation -> HAL link
    private val homes = ConcurrentHashMap<String, MutableMap<String, Map<String, Any>>>()

    /** The sign-in stand-in: the account, the tokens, and requireToken for other endpoints. */
    val auth = SignInStandIn(this, username, password)

    /** The organize service stand-in: collections, bookmarks and cooking history. */
    val myRecipes = MyRecipesStandIn(this)
    /** The shopping-list service stand-in: the lists, the recipes it can add, the partner orders. */
    val shoppingList = ShoppingListStandIn(this)
    /** The planning service stand-in: each user's planned days. */
    val planner = PlannerStandIn(this)
    /** The profile and ownership stand-in: account deletion, owned recipes and subscriptions. */
    val profile = ProfileStandIn(this)

    /** The customer-recipes service stand-in: created and imported recipes. */
    val createdRecipes = CreatedRecipesStandIn(this)

    /** The notification center and remote monitoring stand-in: inbox items, push tokens, devices. */
    val notifications = NotificationsStandIn(this)
    /** The served service stand-in: the story cards. */
    val served = ServedStandIn(this)
    /** The recipe-details stand-in (the recipes it holds); the recommender stand-in recommends them. */
    val recipeDetails = RecipeStandIn(this)
    /** The recommender service stand-in: the For You stripes. */
    val recommendations = RecommendationStandIn(this)
    /** The search service stand-in: the search page and API over the recipes above. */
    val search = SearchStandIn(this, recipeDetails)
    /** The tracking pipeline's collector stand-in: the events the app sent. */
    val tracking = TrackingStandIn(this)
    /** The community-integration stand-in: the comments on recipes. */
    val community = CommunityStandIn(this)
    /** The Play Store's in-app billing service stand-in: no product, no purchase unless a test adds one. */
    val store = PlayStoreStandIn()
    /** The image server stand-in (Cloudinary): the pictures uploaded for created recipes. */
    val cloudinary = CloudinaryStandIn(this)
    /** Firebase's Remote Config server stand-in: the config document the app fetches. */
    val remoteConfig = RemoteConfigStandIn(this)

    init {
        route("GET", "/") { it.respondHal(rootLinks()) }
        for (relation in ROOT_RELATIONS) {
            val homePath = homePath(relation)
            homes[homePath] = ConcurrentHashMap()
            route("GET", homePath) { call ->
                call.respondHal(mapOf("self" to link(homePath)) + homes.getValue(homePath))
            }
        }
        auth.register()
        PrivacyPolicyStandIn(this).register()
        MobileConfigStandIn(this).register()
        profile.register()
        notifications.register()
        myRecipes.register()
        planner.register()
        shoppingList.register()
        recipeDetails.register()
        recommendations.register()
        search.register()
        ExploreStandIn(this, recipeDetails).register()
        createdRecipes.register()
        served.register()
        tracking.register()
        community.register()
        cloudinary.register()
        remoteConfig.register()
        http.createContext("/") { exchange -> dispatch(exchange) }
        http.start()
    }

    /** Adds an endpoint; path segments written as {name} are read back with Call.pathParams. */
    fun route(method: String, path: String, handler: Handler) {
        routes["${method.uppercase()} $path"] = handler
    }

    /**
     * Adds a link to the home document of the root relation [home] (such as "tmde2:auth"). An [href]
     * starting with "/" is taken relative to the base URL.
     */
    fun link(home: String, relation: String, href: String, templated: Boolean = false) {
        val links = homes[homePath(home)] ?: throw IllegalArgumentException("no root relation $home")
        links[relation] = link(href, templated)
    }

    /** Path of the home document that the root relation [relation] points at, e.g. "/auth". */
    fun homePath(relation: String): String = "/" + relation.removePrefix("tmde2:")

    fun url(path: String): String = if (path.startsWith("/")) baseUrl + path else path

    fun toJson(value: Any?): String = anyAdapter.toJson(value)

    fun fromJson(json: String): Any? = if (json.isBlank()) null else anyAdapter.fromJson(json)

    fun stop() {
        http.stop(0)
        executor.shutdownNow()
    }

    private fun link(href: String, templated: Boolean = false): Map<String, Any> =
        if (templated) mapOf("href" to url(href), "templated" to true) else mapOf("href" to url(href))

    private fun rootLinks(): Map<String, Any> =
        mapOf("self" to link("/")) + ROOT_RELATIONS.associateWith { link(homePath(it)) }

    private fun dispatch(exchange: HttpExchange) {
        val path = exchange.requestURI.path.ifEmpty { "/" }
        requests += exchange.requestMethod + " " + path + (exchange.requestURI.rawQuery?.let { "?$it" } ?: "")
        try {
            val found = match(exchange.requestMethod.uppercase(), path)
            val call = Call(exchange, this, found?.second.orEmpty())
            if (found == null) {
                call.respondJson(404, mapOf("error" to "not_found", "path" to path))
            } else {
                found.first.handle(call)
                if (!call.responded) call.respond(204)
            }
        } catch (e: Exception) {
            runCatching {
                val body = toJson(mapOf("error" to "server_error", "message" to e.toString())).toByteArray()
                exchange.sendResponseHeaders(500, body.size.toLong())
                exchange.responseBody.write(body)
            }
        } finally {
            exchange.close()
        }
    }

    private fun match(method: String, path: String): Pair<Handler, Map<String, String>>? {
        routes["$method $path"]?.let { return it to emptyMap() }
        val segments = path.split("/")
        for ((key, handler) in routes) {
            val (routeMethod, routePath) = key.split(" ", limit = 2)
            val pattern = routePath.split("/")
            if (routeMethod != method || pattern.size != segments.size) continue
            val params = HashMap<String, String>()
            val matches = pattern.indices.all { i ->
                val part = pattern[i]
                if (part.startsWith("{") && part.endsWith("}")) {
                    params[part.substring(1, part.length - 1)] = URLDecoder.decode(segments[i], "UTF-8")
                    segments[i].isNotEmpty()
                } else part == segments[i]
            }
            if (matches) return handler to params
        }
        return null
    }

    /** One request and its response. */
    class Call(val exchange: HttpExchange, val server: BackendServer, val pathParams: Map<String, String>) {
        val method: String get() = exchange.requestMethod
        val path: String get() = exchange.requestURI.path
        val query: Map<String, String> = parseForm(exchange.requestURI.rawQuery)
        val body: String by lazy { exchange.requestBody.readBytes().toString(Charsets.UTF_8) }
        var responded = false
            private set

        fun header(name: String): String? = exchange.requestHeaders.getFirst(name)

        /** The body as form fields (application/x-www-form-urlencoded). */
        fun form(): Map<String, String> = parseForm(body)

        /** The body parsed by Moshi: maps, lists, strings, doubles, booleans. */
        fun json(): Any? = server.fromJson(body)

        /** The bearer token's user name, or null after answering 401. */
        fun requireToken(): String? = server.auth.requireToken(this)

        fun respond(status: Int, body: String = "", contentType: String = "application/json; charset=utf-8", headers: Map<String, String> = emptyMap()) {
            check(!responded) { "already responded" }
            responded = true
            headers.forEach { (name, value) -> exchange.responseHeaders.set(name, value) }
            val bytes = body.toByteArray()
            if (bytes.isNotEmpty()) exchange.responseHeaders.set("Content-Type", contentType)
            exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
        }

        fun respondJson(status: Int, value: Any?) = respond(status, server.toJson(value))

        /** Answers with raw bytes, such as a picture. */
        fun respondBytes(status: Int, bytes: ByteArray, contentType: String) {
            check(!responded) { "already responded" }
            responded = true
            exchange.responseHeaders.set("Content-Type", contentType)
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.write(bytes)
        }

        fun respondHal(links: Map<String, Any>) =
            respond(200, server.toJson(mapOf("_links" to links)), "application/hal+json; charset=utf-8")

        fun respondHtml(status: Int, html: String) = respond(status, html, "text/html; charset=utf-8")

        fun redirect(location: String) = respond(302, headers = mapOf("Location" to location))
    }

    companion object {
        /** The relations of the root home document (RootHomeLinksDto), besides "self". */
        val ROOT_RELATIONS = listOf(
            "tmde2:search", "tmde2:recipe-details", "tmde2:organize", "tmde2:planning",
            "tmde2:foundation", "tmde2:foundation-tutorials", "tmde2:profile", "tmde2:ownership",
            "tmde2:commerce", "tmde2:community-integration", "tmde2:auth", "tmde2:pantry",
            "tmde2:north-fork", "tmde2:collections", "tmde2:rating", "tmde2:recommender",
            "tmde2:community-profile", "tmde2:mobile-config", "tmde2:customer-recipes",
            "tmde2:evromex-served", "tmde2:mobile-notification", "tmde2:rmi-config",
            "tmde2:recipe-notes", "tmde2:mobile-purchases"
        )

        /**
         * Starts a server on a free loopback port. The account defaults to the system properties
         * backend.username and backend.password.
         */
        @JvmStatic
        @JvmOverloads
        fun start(
            username: String = System.getProperty("backend.username", "user@example.com"),
            password: String = System.getProperty("backend.password", "password"),
            port: Int = 0
        ): BackendServer {
            val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            val executor = Executors.newCachedThreadPool { runnable ->
                Thread(runnable, "backend-stand-in").apply { isDaemon = true }
            }
            http.executor = executor
            return BackendServer(http, executor, username, password)
        }

        fun parseForm(encoded: String?): Map<String, String> =
            encoded.orEmpty().split("&").filter { it.isNotEmpty() }.associate { pair ->
                val name = pair.substringBefore("=")
                val value = if ("=" in pair) pair.substringAfter("=") else ""
                URLDecoder.decode(name, "UTF-8") to URLDecoder.decode(value, "UTF-8")
            }
    }
}
