package com.evromex.android

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.WorkManager
import app.keyvalue.KeyValueRepository
import backend.AppBackend
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sync.lifecycle.SyncWorkerType

/** The application lifecycle observers, registered by the Application, run when the app comes to the foreground. */
@RunWith(RobolectricTestRunner::class)
class AppForegroundTest {

    @Test
    fun comingToTheForegroundSignedInSchedulesThePeriodicSyncs() {
        val app = RuntimeEnvironment.getApplication()
        AppBackend.start(signIn = true)
        // A sync less than five minutes ago is not repeated; the store lives as long as the process.
        SyncWorkerType.all().forEach {
            KoinJavaComponent.get<KeyValueRepository>(KeyValueRepository::class.java).removeKey(it.syncKey).blockingAwait()
        }
        // Robolectric installs no content provider, so the process owner is moved as Android's
        // start provider would move it when the first screen starts.
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        process.currentState = Lifecycle.State.CREATED
        process.currentState = Lifecycle.State.STARTED

        var scheduled = false
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            scheduled = SyncWorkerType.all().all { type ->
                WorkManager.getInstance(app).getWorkInfosForUniqueWork(type.workerClass.name).get()
                    .any { it.periodicityInfo != null }
            }
            if (scheduled) break
            Thread.sleep(100)
        }
        assertTrue("not every periodic sync was scheduled", scheduled)
    }
}
