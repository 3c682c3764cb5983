// Stand-in replacement of the app's backend (not the real service): the profile endpoints (account
// deletion, password reset, legal update, the data-protection page that the app names
// "profile:notification-settings-mobile"), the community profile (the user's name, description and
// picture, read and updated; the avatar pictures it offers), the ownership endpoints (owned recipes, subscriptions) and
// the purchases endpoints (products, purchase validation) that billing/ProfileApi.kt,
// app/subscription/mapping/OwnershipApi.kt and purchases/PurchaseApi.kt declare, in BackendServer.
// Each user owns nothing and holds no subscription unless a test sets it with ownRecipe or
// setSubscription; what the app posts is kept in memory and can be read back.
package backend

import java.util.concurrent.ConcurrentHashMap

class ProfileStandIn internal constructor(private val server: BackendServer) {

    // user -> owned recipe ids
    private val ownedRecipes = ConcurrentHashMap<String, MutableSet<String>>()

    // user -> subscriptions, as the ownership service lists them
    private val subscriptions = ConcurrentHashMap<String, List<Map<String, Any?>>>()

    /** Users whose account was deleted through the app. */
    val deletedAccounts: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** The in-app products offered; none unless a test adds them. */
    val products: MutableList<Map<String, Any?>> = java.util.concurrent.CopyOnWriteArrayList()

    /** Purchases the app posted for validation, as (user, purchase data). */
    val submittedPurchases: MutableList<Pair<String, Map<*, *>>> = java.util.concurrent.CopyOnWriteArrayList()

    // user -> community profile (username, description, picture)
    private val communityProfiles = ConcurrentHashMap<String, Map<String, Any?>>()

    /** The avatar picture URLs that the community profile offers; none unless a test adds them. */
    val avatars: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()

    /**
     * User names with a legal update still to accept: the legal-update check redirects them to the
     * legal page to accept (the app opens the URL the check ends on), else answers 204. Accepting
     * (the page's form) ends the update and sends the web view to the app action that closes it.
     */
    val pendingLegalUpdates: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** User names that a password reset was asked for. */
    val passwordResets: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()

    internal fun register() {
        with(server) {
            link(PROFILE, "tmde2:profile-delete-account", DELETE_ACCOUNT)
            link(PROFILE, "tmde2:profile-legal-update", LEGAL_UPDATE)
            link(PROFILE, "tmde2:profile-reset-password", RESET_PASSWORD)
            link(PROFILE, "profile:notification-settings-mobile", DATA_PROTECTION)
            route("GET", DATA_PROTECTION) { call -> call.respondHtml(200, DATA_PROTECTION_HTML) }
            link(OWNERSHIP, "tmde2:ownership-recipes", OWNED_RECIPES)
            link(OWNERSHIP, "tmde2:ownership-subscriptions", SUBSCRIPTIONS)
            link(PURCHASES, "tmde2:mobile-purchases-products", PRODUCTS)
            link(PURCHASES, "tmde2:mobile-purchases-validation", VALIDATION)
            route("DELETE", DELETE_ACCOUNT, ::deleteAccount)
            route("GET", PRODUCTS) { call -> call.respondJson(200, mapOf("products" to products.toList())) }
            route("POST", VALIDATION, ::submitPurchase)
            route("GET", LEGAL_UPDATE) { call ->
                call.requireToken()?.let { if (it in pendingLegalUpdates) call.redirect("$LEGAL_PAGE/$it") else call.respond(204) }
            }
            route("GET", "$LEGAL_PAGE/{user}") { call -> call.respondHtml(200, legalPage(call.pathParams.getValue("user"))) }
            route("POST", "$LEGAL_PAGE/{user}") { call ->
                pendingLegalUpdates -= call.pathParams.getValue("user")
                call.redirect("/app-action/sync-revert")
            }
            route("POST", RESET_PASSWORD, ::resetPassword)
            route("GET", OWNED_RECIPES, ::ownedRecipes)
            link(COMMUNITY_PROFILE, "tmde2:community-profile-private-profile", PRIVATE_PROFILE)
            route("GET", PRIVATE_PROFILE, ::privateProfile)
            route("PUT", PRIVATE_PROFILE, ::updatePrivateProfile)
            link(COMMUNITY_PROFILE, "tmde2:community-profile-avatars", AVATARS)
            route("GET", AVATARS) { call -> call.requireToken()?.let { call.respondJson(200, avatars.toList()) } }
            route("GET", SUBSCRIPTIONS, ::subscriptions)
        }
    }

    /** Gives [user] the recipe [recipeId], as a purchase on the store would. */
    fun ownRecipe(user: String, recipeId: String) {
        ownedRecipes.getOrPut(user) { ConcurrentHashMap.newKeySet() }.add(recipeId)
    }

    /**
     * Sets the subscription of [user]; [type], [status], [source] and [level] are the constant
     * names of the app's Subscription enums, [expiresOn] an RFC 3339 date.
     */
    fun setSubscription(
        user: String,
        active: Boolean,
        type: String = "REGULAR",
        status: String = if (active) "ACTIVE" else "ENDED",
        source: String = "GOOGLE",
        level: String = if (active) "FULL" else "NONE",
        expiresOn: String? = null
    ) {
        subscriptions[user] = listOf(
            mapOf(
                "active" to active, "type" to type, "status" to status, "source" to source,
                "level" to level, "expiresOn" to expiresOn
            )
        )
    }

    /** The community profile of [user], as the app reads it. */
    fun communityProfile(user: String): Map<String, Any?> =
        communityProfiles[user] ?: mapOf("username" to null, "description" to null, "picture" to null)

    /** Sets the community profile of [user], as the community site would. */
    fun setCommunityProfile(user: String, username: String?, description: String? = null, picture: String? = null) {
        communityProfiles[user] = mapOf("username" to username, "description" to description, "picture" to picture)
    }

    private fun privateProfile(call: BackendServer.Call) {
        val user = call.requireToken() ?: return
        call.respondJson(200, mapOf("id" to user, "isPublic" to false, "userInfo" to communityProfile(user)))
    }

    private fun updatePrivateProfile(call: BackendServer.Call) {
        val user = call.requireToken() ?: return
        val body = call.json() as? Map<*, *> ?: return call.respondJson(400, mapOf("error" to "invalid_request"))
        // A community profile needs a name: a blank one is refused and the profile stays as it was.
        if ((body["username"] as? String).isNullOrBlank()) return call.respondJson(400, mapOf("error" to "username_required"))
        setCommunityProfile(user, body["username"] as? String, body["description"] as? String, body["picture"] as? String)
        privateProfile(call)
    }

    private fun deleteAccount(call: BackendServer.Call) {
        val user = call.requireToken() ?: return
        deletedAccounts += user
        server.auth.removeAccount(user)
        ownedRecipes.remove(user)
        subscriptions.remove(user)
        call.respond(204)
    }

    private fun resetPassword(call: BackendServer.Call) {
        val userName = (call.json() as? Map<*, *>)?.get("userName") as? String
            ?: return call.respondJson(400, mapOf("error" to "invalid_request"))
        passwordResets += userName
        call.respond(204)
    }

    // A posted purchase is kept; it changes no subscription: that stays as a test sets it.
    private fun submitPurchase(call: BackendServer.Call) {
        val user = call.requireToken() ?: return
        val body = call.json() as? Map<*, *> ?: return call.respondJson(400, mapOf("error" to "invalid_request"))
        submittedPurchases += user to body
        call.respond(204)
    }

    private fun ownedRecipes(call: BackendServer.Call) {
        val user = call.requireToken() ?: return
        call.respondJson(200, ownedRecipes[user].orEmpty().map { mapOf("id" to it) })
    }

    private fun subscriptions(call: BackendServer.Call) {
        val user = call.requireToken() ?: return
        call.respondJson(200, subscriptions[user].orEmpty())
    }

    private fun legalPage(user: String) = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Terms updated</title></head>" +
        "<body><h1>Our terms and privacy policy changed</h1><form method=\"post\" action=\"$LEGAL_PAGE/$user\">" +
        "<button type=\"submit\">Accept</button></form></body></html>"

    private companion object {
        const val PROFILE = "tmde2:profile"
        const val COMMUNITY_PROFILE = "tmde2:community-profile"
        const val PRIVATE_PROFILE = "/community-profile/private-profile"
        const val AVATARS = "/community-profile/avatars"
        const val OWNERSHIP = "tmde2:ownership"
        const val PURCHASES = "tmde2:mobile-purchases"
        const val PRODUCTS = "/mobile-purchases/products"
        const val VALIDATION = "/mobile-purchases/validation"
        const val DELETE_ACCOUNT = "/profile/account"
        const val LEGAL_UPDATE = "/profile/legal-update"
        const val LEGAL_PAGE = "/profile/legal-update/page"
        const val RESET_PASSWORD = "/profile/reset-password"
        const val DATA_PROTECTION = "/profile/data-protection"
        private const val DATA_PROTECTION_HTML = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Data usage</title></head>" +
            "<body><h1>Data usage</h1><p>The app keeps your account, recipes and settings to run its services. " +
            "Usage data is collected only while tracking is switched on.</p></body></html>"
        const val OWNED_RECIPES = "/ownership/recipes"
        const val SUBSCRIPTIONS = "/ownership/subscriptions"
    }
}
