/*
 * Turns a deep-link string into an action name paired with an optional payload. The constructor
 * compiles one regex per link pattern read from string resources and pairs each with a route
 * function. matchDeepLink tests the link against each pattern, passes the captured values of every
 * match to its route function, and keeps the first result. Most routes ignore the captured values
 * and return a fixed action with null or a constant payload. Only the recipe and MideVio detail
 * routes build a payload from the first captured value.
 */
package app.deeplink2

import android.content.Context
import app.attrs.ResourceIds
import app.di.modules.DetailId
import app.di.modules.toDetailId
import app.rx.findGroupValues
import com.evromex.android.foundation.presentation.detailinfo.MideVioDetailInfo
import com.evromex.android.foundation.presentation.detailinfo.ProfileMembershipDetailInfo
import webview.DataProtectionDetailInfo

class DeepLinkRouter(context: Context) {

    /**
     * mapOf keeps insertion order, so when several patterns match a link, the earliest entry in
     * this list wins.
     */
    private val routes = mapOf(
        Regex(context.getString(ResourceIds.recipeDetailDeepLink)) to RecipeDetailRoute::route,
        Regex(context.getString(ResourceIds.mideVioDetailDeepLink)) to MideVioDetailRoute::route,
        Regex(context.getString(ResourceIds.myWeekDeepLink)) to MyWeekRoute::route,
        Regex(context.getString(ResourceIds.profileDeepLink)) to ProfileRoute::route,
        Regex(context.getString(ResourceIds.profilePreferencesAltDeepLink)) to ProfilePreferencesAltRoute::route,
        Regex(context.getString(ResourceIds.tutorialsDeepLink)) to TutorialsWebViewRoute::route,
        Regex(context.getString(ResourceIds.dataProtectionDeepLink)) to DataProtectionRoute::route,
        Regex(context.getString(ResourceIds.dataProtectionAltDeepLink)) to DataProtectionAltRoute::route,
        Regex(context.getString(ResourceIds.evromexServedDeepLink)) to EvromexServedRoute::route,
        Regex(context.getString(ResourceIds.profilePreferencesDeepLink)) to ProfilePreferencesRoute::route,
        Regex(context.getString(ResourceIds.myRecipesTabDeepLink)) to MyRecipesTabRoute::route,
        Regex(context.getString(ResourceIds.myRecipesTabLinkDeepLink)) to MyRecipesTabLinkRoute::route,
        Regex(context.getString(ResourceIds.profileMembershipDeepLink)) to ProfileMembershipRoute::route,
    )

    /**
     * matches needs the whole link to fit the pattern, not just a substring, so a link with extra
     * text returns null. Every matching route is invoked before firstOrNull picks one.
     */
    fun matchDeepLink(deepLink: String): Pair<String, Any?>? {
        return routes.filter { (key, _) -> key.matches(deepLink) }
            .map { (regex, routeCall) ->
                val group = regex.findGroupValues(deepLink)
                routeCall(group)
            }.firstOrNull()
    }

    /**
     * For example, a list of "123" gives the recipe-detail action paired with DetailId("123").
     */
    private object RecipeDetailRoute {
        fun route(matches: List<String>) =
            "com.garrorio.evromex.ACTION_START_RECIPE_DETAIL" to DetailId(matches.first())
    }

    private object MideVioDetailRoute {
        fun route(matches: List<String>) =
            "com.garrorio.evromex.ACTION_START_CUSTOMER_RECIPE_DETAIL" to MideVioDetailInfo(matches.first())
    }

    private object MyWeekRoute {
        fun route(list: List<String>) = "com.garrorio.evromex.ACTION_START_MY_WEEK" to null
    }

    private object ProfileRoute {
        fun route(list: List<String>) = "com.garrorio.evromex.ACTION_START_PROFILE" to null
    }

    private object ProfilePreferencesRoute {
        fun route(list: List<String>) = "com.garrorio.evromex.ACTION_START_PROFILE_PREFERENCES" to null
    }

    /**
     * This gives the same action as ProfilePreferencesRoute, so two link patterns open one screen.
     */
    private object ProfilePreferencesAltRoute {
        fun route(list: List<String>) = "com.garrorio.evromex.ACTION_START_PROFILE_PREFERENCES" to null
    }

    private object TutorialsWebViewRoute {
        /**
         * The payload is a fixed token passed through toDetailId and does not depend on the link.
         */
        fun route(list: List<String>) =
            "com.garrorio.evromex.ACTION_START_WEB_VIEW_FOR_TOKEN" to "foundation-tutorials:main-page".toDetailId()
    }

    private object DataProtectionRoute {
        fun route(list: List<String>) = "com.garrorio.evromex.ACTION_START_DATA_PROTECTION" to DataProtectionDetailInfo(
            "profile:notification-settings-mobile",
            false
        )
    }

    /**
     * This gives the same action and payload as DataProtectionRoute.
     */
    private object DataProtectionAltRoute {
        fun route(list: List<String>) = "com.garrorio.evromex.ACTION_START_DATA_PROTECTION" to DataProtectionDetailInfo(
            "profile:notification-settings-mobile",
            false
        )
    }

    private object EvromexServedRoute {
        fun route(list: List<String>) = "com.garrorio.evromex.ACTION_START_EVROMEX_SERVED" to null
    }

    private object MyRecipesTabRoute {
        fun route(list: List<String>) = "com.garrorio.evromex.ACTION_START_CUSTOMER_RECIPES_ON_MY_RECIPES_TAB" to null
    }

    /**
     * This gives the same action as MyRecipesTabRoute.
     */
    private object MyRecipesTabLinkRoute {
        fun route(list: List<String>) = "com.garrorio.evromex.ACTION_START_CUSTOMER_RECIPES_ON_MY_RECIPES_TAB" to null
    }

    private object ProfileMembershipRoute {
        fun route(list: List<String>) =
            "com.garrorio.evromex.ACTION_START_PROFILE_MEMBERSHIP" to ProfileMembershipDetailInfo(true)
    }
}
