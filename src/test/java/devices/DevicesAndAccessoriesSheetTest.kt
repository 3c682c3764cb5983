/*
 * Runs recipe detail against the test backend with a recipe edited to name two device versions and
 * one accessory, taps a device chip, and follows the sheet's More information entry. The chips are
 * plain views found by id, while the sheet is Compose content in the latest dialog, searched
 * through its semantics nodes. The started intent must resolve to the web view activity, which
 * must load the devices page URL. The page is then fetched directly to check that it lists the
 * device registered for the user.
 */
package devices

import backend.nodes
import backend.text
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import app.di.modules.DetailId
import app.di.modules.putActionDataToIntent
import app.di.modules.toDetailId
import backend.AppBackend
import backend.NotificationsStandIn
import com.evromex.android.foundation.presentation.webview.WebViewActivity
import com.evromex.android.foundation.presentation.webview.WebViewFragment
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import com.evromex.android.R
import com.evromex.android.recipe.presentation.RecipeDetailActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import profile.ProfileScreens

/**
 * The devices and accessories sheet opens where recipe detail opens it, from a device chip of the
 * recipe's header, with the devices and accessories that the server's recipe names; its "More
 * information" opens the user's devices page, which lists the devices the server holds for the user.
 */
@RunWith(RobolectricTestRunner::class)
class DevicesAndAccessoriesSheetTest {

    private val server = AppBackend.start()

    @After
    fun stop() = server.stop()

    @Test
    fun aDeviceChipOfRecipeDetailOpensTheSheetWithTheRecipesDevicesAndAccessories() {
        // The signed-in user gets an active subscription with an expiry far ahead.
        server.profile.setSubscription(server.auth.account.username, active = true, expiresOn = "2030-01-01T00:00:00Z")
        val soup = server.recipeDetails.recipes.getValue("sample-tomato-soup")
        // The stored recipe map is replaced with a copy that adds the two fields; with Kotlin's
        // map plus, the added values win on a key clash.
        server.recipeDetails.recipes["sample-tomato-soup"] = soup + mapOf(
            "thermomixVersions" to listOf("TM6", "TM7"),
            "devicesAndAccessories" to listOf(mapOf("id" to "a1", "name" to "Blade cover", "iconUrl" to "https://images.example/blade.jpg", "notation" to "accessory"))
        )
        // This device name is what the devices page must contain at the end.
        server.notifications.addDevice(server.auth.account.username, "tm6-kitchen")
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent("com.garrorio.evromex.ACTION_START_RECIPE_DETAIL").setPackage(app.packageName)
            .putActionDataToIntent("sample-tomato-soup".toDetailId())
        val activity = Robolectric.buildActivity(RecipeDetailActivity::class.java, intent).setup().get()

        // The chips appear only once the recipe has loaded, so the view tree is polled until the
        // wanted chip exists.
        ProfileScreens.waitFor { chips(activity.window.decorView).any { it.text.toString() == "TM6" } }
        chips(activity.window.decorView).first { it.text.toString() == "TM6" }.performClick()

        // The sheet must show both versions and the accessory from the edited recipe.
        ProfileScreens.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true && texts().containsAll(listOf("TM6", "TM7", "Blade cover")) }
        val more = nodes(ShadowDialog.getLatestDialog().window!!.decorView).first { it.text() == "More information" }
        // The text node may not be clickable itself, so the walk goes up through parents to the
        // first node with a click action.
        generateSequence(more) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()

        // nextAction on the activity gives the intent that the click started.
        val opened = ProfileScreens.nextAction(activity)!!
        assertEquals("com.garrorio.evromex.ACTION_START_WEB_VIEW_FOR_TOKEN", opened.action)
        assertEquals(DetailId("profile:my-devices-page-mobile"), opened.getParcelableExtra<DetailId>("action data"))

        // The web view screen loads the user's devices page that the server's profile home links.
        assertEquals(WebViewActivity::class.java.name, app.packageManager.resolveActivity(opened, 0)!!.activityInfo.name)
        val web = Robolectric.buildActivity(WebViewActivity::class.java, opened).setup().get()
        // The web view activity must hold exactly one fragment; single throws otherwise.
        val webView = (web.supportFragmentManager.fragments.single() as WebViewFragment).webView!!
        val page = server.url(NotificationsStandIn.MY_DEVICES_PAGE)
        ProfileScreens.waitFor { shadowOf(webView).lastLoadedUrl == page }
        // Fetched with a separate HTTP client, because the shadowed web view only records the URL
        // it was given.
        val html = OkHttpClient().newCall(Request.Builder().url(page).build()).execute().use { it.body!!.string() }
        assertTrue(html, html.contains("tm6-kitchen"))
    }

    /**
     * Collects every TextView with the chip text id anywhere under the view, depth first.
     */
    private fun chips(view: View): List<TextView> = when {
        view.id == R.id.catalog_chip_text && view is TextView -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { chips(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Texts of all semantics nodes in the latest dialog; nodes without text are dropped.
     */
    private fun texts() = nodes(ShadowDialog.getLatestDialog().window!!.decorView).mapNotNull { it.text() }
}
