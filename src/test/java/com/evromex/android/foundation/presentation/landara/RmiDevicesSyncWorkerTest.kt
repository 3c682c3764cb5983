/*
 * Checks that a full sync removes stored cooking activities for a device the account no longer
 * has. Setup starts the backend and reports the active network as having validated internet. The
 * test registers only device-1 on the server, then pushes a running activity for device-1 and one
 * for device-9 and waits until both are stored. It dispatches the sync-all action, polls
 * WorkManager until the RmiDevicesSyncWorker unique work finishes, and expects only device-1's
 * activity to remain.
 */
package com.evromex.android.foundation.presentation.landara

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.di.modules.ActionDispatcher
import app.welnonor.repository.WelnoNorRepository
import backend.AppBackend
import backend.BackendServer
import com.evromex.android.landara.PushNotificationService
import com.google.firebase.messaging.RemoteMessage
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import sync.SyncRequest

/** The sync of the connected devices drops the cooking activities of a device the account no longer holds. */
@RunWith(RobolectricTestRunner::class)
class RmiDevicesSyncWorkerTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = AppBackend.start()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        // The capabilities are attached to the current active network, so a connectivity check
        // made during the sync sees the device online.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun syncDropsTheActivitiesOfADisconnectedDevice() {
        // Only device-1 is linked to the account on the server; device-9 gets an activity but no
        // registration.
        server.notifications.addDevice(server.auth.account.username, "device-1")
        val service = Robolectric.buildService(PushNotificationService::class.java).create().get()
        // The end time is twenty minutes ahead, converted to whole seconds as the push data
        // carries it.
        val end = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(20)).toString()
        // One push per device, each with its own id, so both activities are stored side by side.
        listOf("device-1", "device-9").forEach { device ->
            service.onMessageReceived(RemoteMessage.Builder("sender@fcm.googleapis.com").setData(
                mapOf("id" to "on-$device", "state" to "running", "endTimestamp" to end, "primaryInfo" to "Stew", "deviceId" to device)
            ).build())
        }
        val repository = KoinJavaComponent.get<WelnoNorRepository>(WelnoNorRepository::class.java)
        // Waiting for both devices proves device-9's activity was stored, so its later absence
        // comes from the sync and not from a lost push.
        awaitDevices(repository, listOf("device-1", "device-9"))

        // The dispatcher is built from the handler set Koin holds under that name. blockingAwait
        // only waits for the dispatch, not for the work it enqueues, which is why the poll
        // follows.
        ActionDispatcher(GlobalContext.get().get(named("action handlers")), app)
            .dispatch("com.garrorio.evromex.ACTION_TRIGGER_SYNC_ALL", SyncRequest(true)).blockingAwait()
        var state: WorkInfo.State? = null
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            // The work is looked up as unique work named after the worker class. The last entry is
            // the latest run, and a null state means nothing is enqueued yet.
            state = WorkManager.getInstance(app).getWorkInfosForUniqueWork(RmiDevicesSyncWorker::class.java.name).get().lastOrNull()?.state
            // The loop runs up to 100 rounds of 100 ms and stops at any finished state, so a
            // failed or cancelled run also reaches the assertion.
            if (state?.isFinished == true) break
            Thread.sleep(100)
        }
        assertEquals(WorkInfo.State.SUCCEEDED, state)
        assertEquals(listOf("device-1"), repository.getCookingActivities().blockingFirst().map { it.deviceId })
    }

    private fun awaitDevices(repository: WelnoNorRepository, devices: List<String>) {
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            // Device ids are compared sorted, so push order does not matter, and activities
            // without a device id are skipped.
            if (repository.getCookingActivities().blockingFirst().mapNotNull { it.deviceId }.sorted() == devices) return
            Thread.sleep(100)
        }
        throw AssertionError("cooking activities never stored: " + repository.getCookingActivities().blockingFirst())
    }
}
