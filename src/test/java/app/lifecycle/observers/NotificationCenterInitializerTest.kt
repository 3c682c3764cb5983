/*
 * Starts the backend with no signed-in account and runs the login use case on a worker thread.
 * Meanwhile the test thread pumps the Robolectric main looper, because the login blocks until
 * main-thread work finishes and would otherwise never end. Once login returns, the test reads the
 * notification center's first emitted item list and expects exactly the set-up item's title.
 */
package app.lifecycle.observers

import android.os.Looper
import app.login.LoginUseCase
import app.notifications4.NotificationCenterRepository
import backend.AppBackend
import backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Signing in while notifications are not permitted adds the set-up item to the notification center. */
@RunWith(RobolectricTestRunner::class)
class NotificationCenterInitializerTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        // Passing signIn = false leaves the app signed out, so the login below is the one the test
        // performs.
        server = AppBackend.start(signIn = false)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun signingInWithoutNotificationPermissionAddsTheSetUpItem() {
        val account = server.auth.account
        // Written on the worker thread and read after the loop, so an exception from login or
        // blockingAwait is kept instead of being lost on that thread.
        var failure: Throwable? = null
        val login = Thread {
            failure = runCatching { KoinJavaComponent.get<LoginUseCase>(LoginUseCase::class.java).login(account.username, account.password).blockingAwait() }.exceptionOrNull()
        }.apply { start() }
        // The login handlers' remote-config fetch completes on the main thread, which goes on running meanwhile.
        for (i in 0 until 300) {
            // The loop allows up to 300 rounds of 100 ms, about 30 seconds, and leaves as soon as
            // the worker ends.
            if (!login.isAlive) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        // Fails if the 30-second budget ran out while login was still blocked.
        assertEquals(false, login.isAlive)
        assertEquals(null, failure)

        // blockingFirst takes the first emission, so the item must already be present once login
        // has returned.
        val items = KoinJavaComponent.get<NotificationCenterRepository>(NotificationCenterRepository::class.java).observeItems().blockingFirst()
        val app = RuntimeEnvironment.getApplication()
        // Titles are compared against the localized resource rather than a fixed text, and exactly
        // one item is expected.
        assertEquals(listOf(app.getString(com.evromex.android.R.string.notification_setup_item_title)), items.map { it.title })
    }
}
