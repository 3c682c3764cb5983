/*
 * Tests the recommender push path under Robolectric against a backend whose served remote config
 * sets three recommender overrides. Setup also grants notification permission and marks the active
 * network as having internet and as validated. The first test moves the process lifecycle to the
 * foreground twice: once so the app fetches and activates the config, and again so it schedules
 * the worker from it. It then waits for one notification whose text names the served recipe with
 * the smallest id. The second test signs in through the login use case and waits for the
 * recommender worker to be queued.
 */
package com.evromex.android.presentation.notification

import android.Manifest
import android.app.NotificationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.WorkManager
import app.experiments.RemoteConfigExperimentRepository
import app.login.LoginUseCase
import app.notifications.RemoveNotificationFuzzinessUseCase
import backend.AppBackend
import backend.BackendServer
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** With recommender pushes on in the served remote config, the app coming to the foreground schedules the worker, which posts a recipe. */
@RunWith(RobolectricTestRunner::class)
class RecommenderNotificationTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = AppBackend.start()
        server.remoteConfig.set("recommenderPushesEnabled_override", true)
        server.remoteConfig.set("daysToNextPushRecommendation_override", 0.0)
        server.remoteConfig.set("repeatPushRecommendation_override", 1)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Both capabilities are set on the active network, so the app's connectivity checks see it
        // as online.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
    }

    @After
    fun tearDown() {
        // The remote config instance and the process lifecycle outlive a single test, so both are
        // reset here before the server stops.
        FirebaseRemoteConfig.getInstance().reset()
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).currentState = Lifecycle.State.CREATED
        server.stop()
    }

    @Test
    fun theRecommenderWorkerPostsARecipe() {
        // The debug menu's switch: send without the random delay.
        RemoveNotificationFuzzinessUseCase(KoinJavaComponent.get(recommender.RecommendationStatusStore::class.java)).add(true).blockingAwait()
        // Going from CREATED to STARTED is what the process owner reports when the app comes to
        // the foreground.
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        process.currentState = Lifecycle.State.CREATED
        process.currentState = Lifecycle.State.STARTED
        // In the foreground the app fetches and activates the served config; it schedules from it when it next comes to the foreground.
        val config = KoinJavaComponent.get<RemoteConfigExperimentRepository>(RemoteConfigExperimentRepository::class.java)
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            // Polls the activated flag every 100 ms for up to 200 rounds. An error from the config
            // stream counts as false, so polling goes on.
            if (config.observeBoolean("recommenderPushesEnabled").onErrorReturnItem(false).blockingFirst()) break
            Thread.sleep(100)
        }
        // Leaving and re-entering the foreground is the second pass, in which the now active
        // config schedules the worker.
        process.currentState = Lifecycle.State.CREATED
        process.currentState = Lifecycle.State.STARTED

        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (notifications.allNotifications.isNotEmpty()) break
            Thread.sleep(100)
        }
        // single() requires exactly one posted notification.
        val posted = notifications.allNotifications.single()
        // The expected recipe is the served one with the smallest id string, compared as text, and
        // its title is put into the recommendation text.
        val title = server.recipeDetails.recipes.values.minBy { it["id"] as String }["title"] as String
        assertEquals(app.getString(com.evromex.android.R.string.recommendationText, title), shadowOf(posted).contentText)
    }

    @Test
    fun signingInSchedulesTheRecommenderWorker() {
        // The login form's use case tells the login handlers; the experiment initializer schedules the pushes.
        val login = KoinJavaComponent.get<LoginUseCase>(LoginUseCase::class.java).login(server.auth.account.username, server.auth.account.password)
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).test()

        // The login above runs on an IO thread through test(), which subscribes without blocking,
        // so the main looper can be pumped here while it completes.
        val work = WorkManager.getInstance(app)
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (work.getWorkInfosForUniqueWork("recommender notification worker").get().isNotEmpty()) break
            Thread.sleep(100)
        }
        // Errors are checked only after the wait, so a failed login still lets the loop run until
        // its end first.
        login.assertNoErrors()
        assertTrue(work.getWorkInfosForUniqueWork("recommender notification worker").get().isNotEmpty())
    }
}
