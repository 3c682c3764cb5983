/*
 * Starts a bare BackendServer and points the EnvironmentRepository at its URL. It then drives
 * MobileRepository through three states: the bundled defaults, a refused fetch while the server
 * holds no toggles, and a fetched config once one toggle is stored on the server with an HTTP PUT.
 * The final refresh goes through RemoteConfigStreamProvider, while the toggle is read back through
 * MobileRepository, so the check covers the config the two share.
 */
package app.remoteconfig

import app.remoteconfig4.RemoteConfigStreamProvider
import app.mobile.MobileRepository
import app.repository.EnvironmentRepository
import backend.BackendServer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner

/** The remote config: the bundled defaults first, then the config the mobile config service hands out. */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigRepositoryTest {

    private lateinit var backend: BackendServer

    private inline fun <reified T : Any> get(): T = KoinJavaComponent.get(T::class.java)

    @Before
    fun setUp() {
        // BackendServer.start does not set the app's base URL itself, so the next line points the
        // app at this server before any repository call.
        backend = BackendServer.start()
        get<EnvironmentRepository>().setBaseUrl(backend.baseUrl)
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    @Test
    fun aFetchedConfigReplacesTheBundledDefaults() {
        val config = get<MobileRepository>()
        // raw/defaults.json, the app's bundled config
        assertTrue(config.getRemoteConfig().blockingGet().featureToggles.none { it.feature == "recipe-tabs" })

        // the service holds no toggles yet: the fetched config is refused and the defaults stay
        config.fetchRemoteConfig().test().await().assertError(RuntimeException::class.java)
        // A refused fetch must leave the stored config as it was, still without the toggle.
        assertTrue(config.getRemoteConfig().blockingGet().featureToggles.none { it.feature == "recipe-tabs" })

        val json = """{"featureToggles":[{"feature":"recipe-tabs","configuration":[{"value":"on","appVersion":null}]}]}"""
        val put = Request.Builder().url(backend.baseUrl + "/mobile-config/config")
            .put(json.toRequestBody("application/json".toMediaType())).build()
        // The PUT goes through a plain OkHttpClient outside the app's clients, and any code but
        // 200 fails the test before the refresh.
        OkHttpClient().newCall(put).execute().use { assertEquals(200, it.code) }

        // what the app's RemoteConfigObserver runs on start
        get<RemoteConfigStreamProvider>().observeConfigUpdates().blockingAwait()
        // single() fails unless the fetched config holds exactly the one toggle that was put.
        val toggle = config.getRemoteConfig().blockingGet().featureToggles.single()
        assertEquals("recipe-tabs", toggle.feature)
        assertEquals("on", toggle.configuration.single().value)
    }
}
