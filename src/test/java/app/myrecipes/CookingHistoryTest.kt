package app.myrecipes

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.di.modules.toDetailId
import backend.AppBackend
import backend.texts
import backend.switchOn
import com.evromex.android.myrecipes.presentation.collection.CollectionActivity
import backend.BackendServer
import com.evromex.android.myrecipes.presentation.MyRecipesFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import backend.HomeTabs
import res.NavigationIds
import java.util.concurrent.TimeUnit

/** With the cooking history switched on in the mobile config, the tab's sync stores what the server holds; the tab's row opens the cooking-history pane on it. */
@RunWith(RobolectricTestRunner::class)
class CookingHistoryTest {

    private val server: BackendServer = AppBackend.start()

    @After
    fun stop() = server.stop()

    @Test
    fun theCookingHistoryTheServerHoldsShowsInTheTab() {
        server.switchOn("melle_lia")
        server.recipeDetails.recipes["r9"] = mapOf("id" to "r9", "title" to "Mushroom risotto")
        server.myRecipes.addCooked("r9")
        // The device is online, so WorkManager runs the sync work it is handed.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)

        val host = HomeTabs.open(NavigationIds.myRecipesId)
        val fragment = HomeTabs.tab(host) as MyRecipesFragment

        await({ texts(fragment.requireView()) }, "Cooking history")

        // The row opens the cooking-history pane, as the tab's row does through its action.
        fragment.presenter.executeAction("com.garrorio.evromex.ACTION_START_COLLECTION", "COOKING_HISTORY".toDetailId())
        await({ listOfNotNull(shadowOf(host).peekNextStartedActivity()?.action) }, "com.garrorio.evromex.ACTION_START_COLLECTION")
        val pane = Robolectric.buildActivity(CollectionActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        await({ texts(pane.window.decorView) }, "Mushroom risotto")
    }

    private fun await(texts: () -> List<String>, text: String) {
        repeat(300) {
            if (texts().contains(text)) return
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        assertTrue(texts().toString(), texts().contains(text))
    }
}
