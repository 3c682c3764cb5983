/*
 * Runs each area's sync worker end to end: a test seeds or breaks the server, dispatches the
 * area's sync action through the app's registered action handlers, and waits for WorkManager to
 * finish the worker. The results are then read from the app's stores through Koin. setUp gives the
 * active network internet and validated capabilities. tearDown waits for all of the sync workers'
 * ENQUEUED or RUNNING work to end before stopping the server. waitUntil idles the main looper
 * between checks and gives up without failing, leaving the next assertion to report the failure.
 */
package sync

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.Parcelable
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import app.di.modules.ActionDispatcher
import app.features.ConfigSession
import backend.AppBackend
import backend.BackendServer
import backend.CreatedRecipesStandIn
import com.evromex.android.galtarex.presentation.sync.GaltaRexSyncWorker
import domain.CustomerRecipesRepositoryContract
import com.evromex.android.explore.presentation.ownership.sync.OwnershipSyncWorker
import com.evromex.android.planner.presentation.sync.PlannerSyncWorker
import com.evromex.android.shoppinglist.presentation.sync.ShoppingListSyncWorker
import com.evromex.android.foundation.presentation.landara.PushTokenSyncWorker
import myday.GetWeekUseCase
import sync.lifecycle.SyncWorkerType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import subscription.recipes.OwnershipRepository
import java.util.Date

/** Each area's sync worker, enqueued by the area's sync action and run by WorkManager, stores what the server holds. */
@RunWith(RobolectricTestRunner::class)
class SyncWorkersTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: BackendServer
    /**
     * A getter, so it reads the server assigned in setUp rather than at construction.
     */
    private val user get() = server.auth.account.username

    @Before
    fun setUp() {
        server = AppBackend.start()
        // The device is online, so WorkManager runs the sync work it is handed.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        // The capabilities are attached to the network the connectivity manager reports as active.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
    }

    @After
    fun tearDown() {
        // WorkManager outlives the test's app: each sync started here ends before the app and server go.
        val syncs = WorkQuery.Builder.fromUniqueWorkNames(SyncWorkerType.all().map { it.workerClass.name })
            .addStates(listOf(WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING)).build()
        // Gives up after waitUntil's roughly 30 seconds without failing the test.
        waitUntil { WorkManager.getInstance(app).getWorkInfos(syncs).get().isEmpty() }
        server.stop()
    }

    private fun dispatch(action: String, data: Parcelable?) =
        ActionDispatcher(GlobalContext.get().get(named("action handlers")), app).dispatch(action, data).blockingAwait()

    private fun awaitSucceeded(worker: Class<*>) = assertEquals(WorkInfo.State.SUCCEEDED, awaitFinished(worker))

    private fun awaitFinished(worker: Class<*>): WorkInfo.State? {
        var state: WorkInfo.State? = null
        waitUntil {
            // The newest info under the worker's unique name, read again on every check until its
            // state is finished.
            state = WorkManager.getInstance(app).getWorkInfosForUniqueWork(worker.name).get().lastOrNull()?.state
            state?.isFinished == true
        }
        // On timeout the last state seen, possibly null, is returned, and the equality assertion
        // on it fails.
        return state
    }

    private fun waitUntil(done: () -> Boolean) {
        // 300 rounds of 100 ms, about 30 seconds.
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(100)
        }
    }

    @Test
    fun plannerSyncStoresTheWeekTheServerPlansAndItsRecipes() {
        val today = Date()
        // The server plans the pancakes for today in the user's week.
        server.planner.planRecipe(user, today, "sample-pancakes")

        dispatch("com.garrorio.evromex.ACTION_TRIGGER_PLANNER_SYNC", SyncRequest(true))
        awaitSucceeded(PlannerSyncWorker::class.java)

        // Read from the app's store, without a refresh.
        val planned = GlobalContext.get().get<GetWeekUseCase>().getWeek(false, today).blockingGet()
        // Recipe ids across all returned days: only the planned one.
        assertEquals(listOf("sample-pancakes"), planned.flatMap { day -> day.recipes.map { it.id } })
        // The recipe id is also in the secondary config list the session emits.
        assertTrue((GlobalContext.get().get<ConfigSession>().getSecondaryConfig().blockingFirst() as List<*>).contains("sample-pancakes"))
    }

    @Test
    fun ownershipSyncStoresTheRecipesTheUserNowOwns() {
        server.profile.ownRecipe(user, "sample-tomato-soup")

        dispatch("com.garrorio.evromex.ACTION_TRIGGER_OWNERSHIP_SYNC", SyncRequest(true, listOf("Ownership")))
        awaitSucceeded(OwnershipSyncWorker::class.java)

        val owned = GlobalContext.get().get<OwnershipRepository>().getOwnedRecipes(false).blockingGet()
        assertTrue(owned.toString(), owned.contains("sample-tomato-soup"))
    }

    @Test
    fun customerRecipesSyncStoresTheRecipesCreatedOnTheServer() {
        server.createdRecipes.recipes["c1"] = CreatedRecipesStandIn.StoredRecipe("c1", "Grandma's stew", null)

        dispatch("com.garrorio.evromex.ACTION_TRIGGER_CUSTOMER_RECIPES_SYNC", SyncRequest(true))
        awaitSucceeded(GaltaRexSyncWorker::class.java)

        val stored = GlobalContext.get().get<CustomerRecipesRepositoryContract>().observeGaltaRex(false).blockingFirst()
        assertEquals(listOf("Grandma's stew"), stored.map { it.title })
    }

    @Test
    fun aFailedCustomerRecipesSyncFailsTheWorker() {
        // The customer recipes config request answers 503 for the rest of the test.
        server.route("GET", "/customer-recipes/config") { it.respondJson(503, mapOf("error" to "unavailable")) }

        dispatch("com.garrorio.evromex.ACTION_TRIGGER_CUSTOMER_RECIPES_SYNC", SyncRequest(true))

        assertEquals(WorkInfo.State.FAILED, awaitFinished(GaltaRexSyncWorker::class.java))
    }

    @Test
    fun aFailedRequestFailsTheWorkerWhichIsNotRetried() {
        server.route("GET", "/shopping-list") { it.respondJson(503, mapOf("error" to "unavailable")) }

        // Sync all enqueues every area's worker, the shopping list's among them, and that one's
        // list request fails.
        dispatch("com.garrorio.evromex.ACTION_TRIGGER_SYNC_ALL", SyncRequest(true))

        // Result.failure: the work ends FAILED instead of going back to ENQUEUED for a retry.
        assertEquals(WorkInfo.State.FAILED, awaitFinished(ShoppingListSyncWorker::class.java))
    }

    @Test
    fun pushTokenSyncActionEnqueuesThePushTokenWorker() {
        dispatch("com.garrorio.evromex.ACTION_TRIGGER_PUSH_TOKEN_SYNC", null)

        // No payload; exactly one work exists under the push token worker's unique name.
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork(PushTokenSyncWorker::class.java.name).get().size)
    }
}
