/*
 * Checks how the app's background sync schedules work with WorkManager, through the observer and
 * broadcast handler its Koin provides. Login leaves one periodic unique work for the shopping list
 * worker, which the observer's navigator call then cancels. The sync-all action enqueues one
 * one-time work per area, tagged with the request's tags, and the shopping list worker's token
 * check only completes once credentials are saved. Work is looked up by unique name, which is the
 * worker's class name.
 */
package sync

import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.di.modules.ActionDispatcher
import app.sync.SyncBroadcastHandler
import auth.AccountManagerRepository
import auth.AuthCredentials
import com.evromex.android.shoppinglist.presentation.sync.ShoppingListSyncWorker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import locale.CacheConfig
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import org.junit.Test
import app.tracking.EventTracker
import org.koin.core.context.GlobalContext
import org.koin.dsl.module
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sync.lifecycle.BackgroundSyncObserver
import sync.lifecycle.SyncWorkerType
import app.keyvalue.KeyValueRepository

/** The background sync, in the app as it starts, with the sync module loaded into its Koin. */
@RunWith(RobolectricTestRunner::class)
class BackgroundSyncTest {

    private val workName = ShoppingListSyncWorker::class.java.name

    /**
     * Blocks on WorkManager's future for the infos under the shopping list worker's unique name.
     */
    private fun workInfos(): List<WorkInfo> =
        WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosForUniqueWork(workName).get()

    @Test
    fun loginSchedulesThePeriodicSyncs() {
        val observer = KoinJavaComponent.get<BackgroundSyncObserver>(BackgroundSyncObserver::class.java)

        // A sync less than five minutes ago is not repeated; the store lives as long as the process.
        KoinJavaComponent.get<KeyValueRepository>(KeyValueRepository::class.java)
            .removeKey(SyncWorkerType.SHOPPING_LIST.syncKey).blockingAwait()

        observer.onLogin().blockingAwait()

        val infos = workInfos()
        assertEquals(1, infos.size)
        // A periodic work has periodicity info; a one-time work has none, which the next test
        // relies on.
        assertTrue(infos[0].periodicityInfo != null)
        // Logout cancels them.
        observer.navigator().blockingAwait()
        // The same single entry, now CANCELLED.
        assertEquals(WorkInfo.State.CANCELLED, workInfos()[0].state)
    }

    @Test
    fun syncAllEnqueuesEveryWorkerAfterTheTokenIsValidated() {
        val app = RuntimeEnvironment.getApplication()
        val handler = KoinJavaComponent.get<SyncBroadcastHandler>(SyncBroadcastHandler::class.java)
        // A dispatcher holding only the sync handler, so the action reaches that handler alone.
        val dispatcher = ActionDispatcher(listOf(handler), app)

        // Two tags, a and b, which end up joined as a|b in one tag of the work.
        dispatcher.dispatch("com.garrorio.evromex.ACTION_TRIGGER_SYNC_ALL", SyncRequest(true, listOf("a", "b"))).blockingAwait()

        val info = workInfos().single()
        assertTrue(info.periodicityInfo == null)
        assertTrue(info.tags.contains("a|b"))
        // Every area's worker is enqueued with it.
        SyncWorkerType.all().forEach { type ->
            assertEquals(type.name, 1, WorkManager.getInstance(app).getWorkInfosForUniqueWork(type.workerClass.name).get().size)
        }
        // Without a signed-in account the token check fails, and the shopping list worker with it.
        val clock = KoinJavaComponent.get<core.ClockProvider>(core.ClockProvider::class.java)
        // await waits for the check to end; not complete means it ended in an error.
        clock.validate().test().await().assertNotComplete()
        KoinJavaComponent.get<AccountManagerRepository>(AccountManagerRepository::class.java)
            .saveAuth(AuthCredentials("token", "refresh", null, System.currentTimeMillis() + 3_600_000)).blockingAwait()
        clock.validate().test().await().assertComplete()
    }
}
