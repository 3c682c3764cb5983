package app.lifecycle.observers

import android.content.Intent
import com.evromex.android.foundation.presentation.webview.WebViewActivity
import com.evromex.android.foundation.presentation.webview.WebViewFragment
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import android.os.Looper
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import app.experiments.RemoteConfigExperimentRepository
import backend.AppBackend
import backend.webRequest
import com.evromex.android.R
import com.evromex.android.presentation.forceupdate.ForceUpdateActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The force update and legal update checks, run by the application lifecycle observers when the app comes to the foreground. */
@RunWith(RobolectricTestRunner::class)
class AppUpdateChecksTest {

    private val forceUpdate = "com.garrorio.evromex.ACTION_START_FORCE_UPDATE"
    private val legalUpdate = "com.garrorio.evromex.ACTION_START_WEB_VIEW_FOR_LEGAL_UPDATE"

    /** The remote config and the process owner outlive the test: leave neither asking for an update. */
    @After
    fun reset() {
        FirebaseRemoteConfig.getInstance().reset()
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.CREATED
    }

    /** Brings the app to the foreground and gathers the screens it starts while the looper runs. */
    private fun comeToForeground(tries: Int = 200, until: (List<Intent>) -> Boolean): List<Intent> {
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        process.currentState = Lifecycle.State.CREATED
        process.currentState = Lifecycle.State.STARTED
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val started = mutableListOf<Intent>()
        for (i in 0 until tries) {
            shadowOf(Looper.getMainLooper()).idle()
            generateSequence { app.nextStartedActivity }.forEach { started += it }
            if (until(started)) break
            Thread.sleep(100)
        }
        return started
    }

    /**
     * Serves [minimumVersion] from the config server; the app fetches and activates it in the
     * foreground, and the checks read it when it next comes to the foreground.
     */
    private fun serveMinimumVersion(minimumVersion: Long) {
        AppBackend.start(signIn = false).remoteConfig.set("minimumVersionCode_override", minimumVersion)
        val config = KoinJavaComponent.get<RemoteConfigExperimentRepository>(RemoteConfigExperimentRepository::class.java)
        comeToForeground { config.observeLong("minimumVersionCode").onErrorReturnItem(0L).blockingFirst() == minimumVersion }
    }

    @Test
    fun aMinimumVersionAboveTheAppsOpensTheForceUpdateScreen() {
        serveMinimumVersion(29051571L)

        val started = comeToForeground { list -> list.any { it.action == forceUpdate } }

        val intent = started.first { it.action == forceUpdate }
        val screenClass = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)!!.activityInfo!!.name
        assertEquals(ForceUpdateActivity::class.java.name, screenClass)

        // Its button sends the store action: the store's page opens.
        val screen = Robolectric.buildActivity(ForceUpdateActivity::class.java, intent).setup().get()
        screen.findViewById<View>(R.id.updateButton)!!.performClick()
        val store = comeToForeground { list -> list.any { it.action == Intent.ACTION_VIEW } }
        assertEquals(Intent.ACTION_VIEW, store.first { it.action == Intent.ACTION_VIEW }.action)
    }

    @Test
    fun theAppsOwnVersionOpensNoForceUpdateScreen() {
        serveMinimumVersion(29051570L)

        val started = comeToForeground(tries = 30) { false }

        assertFalse(started.any { it.action == forceUpdate })
    }

    @Test
    fun aPendingLegalUpdateOpensItsWebView() {
        val server = AppBackend.start(signIn = true)
        server.profile.pendingLegalUpdates += server.auth.account.username

        val started = comeToForeground { list -> list.any { it.action == legalUpdate } }

        // The web view shows the legal page that the check ends on.
        val intent = started.first { it.action == legalUpdate }
        val screen = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val webView = (screen.supportFragmentManager.fragments.single() as WebViewFragment).webView!!
        val page = server.url("/profile/legal-update/page/" + server.auth.account.username)
        for (i in 0 until 50) {
            if (shadowOf(webView).lastLoadedUrl == page) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        assertEquals(page, shadowOf(webView).lastLoadedUrl)
        // Accepting posts the page's form; the server ends the update and sends the web view to the app action that closes it.
        val accepted = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(page).post(FormBody.Builder().build()).build()).execute().use { it.header("Location")!! }
        assertFalse(server.auth.account.username in server.profile.pendingLegalUpdates)
        webView.webViewClient.shouldOverrideUrlLoading(webView, webRequest(server.url(accepted), redirect = true))
        assertTrue(screen.isFinishing)
    }
}
