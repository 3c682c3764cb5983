/*
 * Checks the notification center sync under Robolectric against a fresh backend holding one
 * notification item for the server's account. Setup marks the active network as having internet
 * and as validated. The test dispatches the sync-all action through the registered action handlers
 * and polls the worker's unique work until it finishes. Then it reads the stored items from the
 * repository and checks that the follow-up notification worker is queued.
 */
package com.evromex.android.presentation.notification.sync

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.di.modules.ActionDispatcher
import app.notifications4.NotificationCenterRepository
import backend.AppBackend
import backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import sync.SyncRequest

/** The notification center sync, run with the app's other syncs, stores the server's items and schedules their notifications. */
@RunWith(RobolectricTestRunner::class)
class NotificationCenterSyncWorkerTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = AppBackend.start()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun syncStoresTheItemsAndSchedulesTheirNotifications() {
        // The item is added under the server account's username before the sync runs, so it is the
        // only item the sync can fetch.
        server.notifications.addItem(server.auth.account.username, "Bread week", "Seven new loaves")

        // SyncRequest(true) goes with the sync-all action; blockingAwait waits only for the
        // dispatch, not for the workers it starts.
        ActionDispatcher(GlobalContext.get().get(named("action handlers")), app)
            .dispatch("com.garrorio.evromex.ACTION_TRIGGER_SYNC_ALL", SyncRequest(true)).blockingAwait()
        var state: WorkInfo.State? = null
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            // Takes the last entry of the worker's unique work, since that name may list more than
            // one run. The state is null until one is queued.
            state = WorkManager.getInstance(app).getWorkInfosForUniqueWork(NotificationCenterSyncWorker::class.java.name).get().lastOrNull()?.state
            if (state?.isFinished == true) break
            Thread.sleep(100)
        }

        assertEquals(WorkInfo.State.SUCCEEDED, state)
        val items = KoinJavaComponent.get<NotificationCenterRepository>(NotificationCenterRepository::class.java).observeItems().blockingFirst()
        assertEquals(listOf("Bread week"), items.map { it.title })
        // single() requires exactly one queued follow-up worker.
        val next = WorkManager.getInstance(app).getWorkInfosForUniqueWork("notification center notification worker").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, next.state)
    }
}
