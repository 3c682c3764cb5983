package app.myrecipes

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.mobile.MobileRepository
import app.di.modules.toDetailId
import backend.AppBackend
import com.evromex.android.myrecipes.presentation.collection.CollectionActivity
import backend.BackendServer
import com.evromex.android.myrecipes.presentation.MyRecipesFragment
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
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
        val toggle = "{\"featureToggles\":[{\"feature\":\"melle_lia\",\"configuration\":[{\"value\":\"on\",\"appVersion\":null}]}]}"
        OkHttpClient().newCall(Request.Builder().url(server.url("/mobile-config/config")).put(toggle.toRequestBody("application/json".toMediaType())).build()).execute().close()
        GlobalContext.get().get<MobileRepository>().fetchRemoteConfig().blockingAwait()
        server.myRecipes.putRecipe("r9", "Mushroom risotto")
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

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
