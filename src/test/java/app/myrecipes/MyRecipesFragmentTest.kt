package app.myrecipes

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.collections2.MyRecipesPresenter
import backend.AppBackend
import backend.texts
import backend.BackendServer
import com.evromex.android.myrecipes.presentation.MyRecipesFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowLooper
import backend.HomeTabs
import res.NavigationIds
import java.util.concurrent.TimeUnit

/** The My recipes tab, hosted as the home screen hosts its tabs, lists the collections the server holds. */
@RunWith(RobolectricTestRunner::class)
class MyRecipesFragmentTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = AppBackend.start()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun theTabListsTheCollectionsTheServerHolds() {
        server.recipeDetails.recipes["r1"] = mapOf("id" to "r1", "title" to "Lentil soup")
        server.myRecipes.putManagedList("Autumn classics", listOf("r1"))
        // The device is online, so WorkManager runs the sync work it is handed.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        val host = HomeTabs.open(NavigationIds.myRecipesId)
        val fragment = HomeTabs.tab(host) as MyRecipesFragment

        // Opening the tab triggers the my-recipe sync, whose worker stores what the server holds.
        awaitText(fragment, "Autumn classics")

        // A pull on the list refreshes it from the server, as the tab's refresh layout does.
        server.myRecipes.putManagedList("Winter stews", listOf("r1"))
        (fragment.presenter as MyRecipesPresenter).forceUpdateMyRecipes()
        awaitText(fragment, "Winter stews")
        assertTrue(texts(fragment.requireView()).contains("Saved collections"))
    }

    private fun awaitText(fragment: MyRecipesFragment, text: String) {
        repeat(300) {
            if (texts(fragment.requireView()).contains(text)) return
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        assertTrue(texts(fragment.requireView()).toString(), texts(fragment.requireView()).contains(text))
    }
}
