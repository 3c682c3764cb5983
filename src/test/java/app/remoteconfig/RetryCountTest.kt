/*
 * Serves retry counts through a local backend's remote config, then counts how often the app's
 * non-auth OkHttpClient sends a request that answers 404. Before any foreground step, one call
 * sends one request. The process lifecycle is then moved from CREATED to STARTED twice: the first
 * time fetches the config and the second applies it. The last loop measures the requests of a
 * single call. The after method resets Firebase Remote Config and the process state, so later
 * tests in the same JVM start from CREATED and default values.
 */
package app.remoteconfig

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import app.experiments.RemoteConfigExperimentRepository
import backend.AppBackend
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The retry counts of the remote config reach the network clients when the app comes to the foreground. */
@RunWith(RobolectricTestRunner::class)
class RetryCountTest {

    @After
    fun reset() {
        FirebaseRemoteConfig.getInstance().reset()
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.CREATED
    }

    @Test
    fun aClientErrorIsSentAgainAsOftenAsTheRemoteConfigSays() {
        val server = AppBackend.start(signIn = false)
        // A 4xx count of 2 and a 5xx count of 0, so only client errors are repeated.
        server.remoteConfig.set("apiRetryCount400_override", 2)
        server.remoteConfig.set("apiRetryCount500_override", 0)
        val client = KoinJavaComponent.get<OkHttpClient>(OkHttpClient::class.java, named("non auth client"))
        // Counts every recorded request to the missing path across all calls made so far.
        val sent = { server.requests.count { it == "GET /no-such-page" } }
        val get = { client.newCall(Request.Builder().url(server.url("/no-such-page")).build()).execute().use { it.code } }

        // Before the app comes to the foreground, a 404 is sent once.
        assertEquals(404, get())
        assertEquals(1, sent())

        // The app fetches the served config in the foreground and reads it when it next comes to the foreground.
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        process.currentState = Lifecycle.State.CREATED
        process.currentState = Lifecycle.State.STARTED
        val config = KoinJavaComponent.get<RemoteConfigExperimentRepository>(RemoteConfigExperimentRepository::class.java)
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            // Polls up to 200 rounds of 100 ms for the fetched value, and a failed read counts as
            // 0 so polling goes on.
            if (config.observeLong("apiRetryCount400").onErrorReturnItem(0L).blockingFirst() == 2L) break
            Thread.sleep(100)
        }
        // The second CREATED to STARTED step is what has the clients read the fetched counts.
        process.currentState = Lifecycle.State.CREATED
        process.currentState = Lifecycle.State.STARTED
        var before = sent()
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            // before is taken just ahead of each call, so after the loop it holds the count from
            // before the last call only.
            before = sent()
            get()
            if (sent() - before > 1) break
            Thread.sleep(100)
        }
        // One call sends three requests: the first attempt plus the two retries the config sets.
        assertEquals(3, sent() - before)
    }
}
