package app.myrecipes

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.di.modules.toDetailId
import backend.AppBackend
import backend.texts
import backend.switchOn
import com.evromex.android.myrecipes.presentation.collection.CollectionActivity
import backend.BackendServer
import backend.CreatedRecipesStandIn
import com.evromex.android.myrecipes.presentation.MyRecipesFragment
import app.keyvalue.KeyValueRepository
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
import sync.lifecycle.SyncWorkerType
import java.util.concurrent.TimeUnit

/** With the cooking history switched on in the mobile config, the tab's sync stores what the server holds; the tab's row opens the cooking-history pane on it. */
@RunWith(RobolectricTestRunner::class)
class CookingHistoryTest {

    private val server: BackendServer = AppBackend.start()

    @After
    fun stop() = server.stop()

    @Test
    fun theCookingHistoryTheServerHoldsShowsInTheTab() {
        // With the new design, the pane's recipe cards show the total time.
        server.switchOn("melle_lia", "featureToggleDesignChanges")
        server.recipeDetails.recipes["r9"] = mapOf("id" to "r9", "title" to "Mushroom risotto",
            "times" to listOf(mapOf("type" to "totalTime", "quantity" to mapOf("value" to 1800))))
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
        // The stored entry keeps the recipe's total time.
        await({ texts(pane.window.decorView) }, "30 min")
    }

    @Test
    fun aCookedCreatedRecipeThatIsGoneLeavesTheOthersInTheHistory() {
        server.switchOn("melle_lia")
        server.createdRecipes.recipes["c1"] = CreatedRecipesStandIn.StoredRecipe("c1", "Lentil soup", null)
        server.createdRecipes.recipes["c2"] = CreatedRecipesStandIn.StoredRecipe("c2", "Apple pie", null)
        server.createdRecipes.recipes["c3"] = CreatedRecipesStandIn.StoredRecipe("c3", "Bean chili", null)
        listOf("c1", "c2", "c3").forEach { server.myRecipes.addCooked(it) }
        // The user deleted the pie on the web; the history still holds it.
        server.createdRecipes.recipes.remove("c2")
        // A sync less than five minutes ago is not repeated; the store lives as long as the process.
        GlobalContext.get().get<KeyValueRepository>().removeKey(SyncWorkerType.MY_RECIPES.syncKey).blockingAwait()
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)

        val fragment = HomeTabs.tab(HomeTabs.open(NavigationIds.myRecipesId)) as MyRecipesFragment

        // The tab's row counts the two created recipes that are still there.
        await({ texts(fragment.requireView()).zipWithNext { row, count -> "$row: $count" } }, "Cooking history: 2 recipes")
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
