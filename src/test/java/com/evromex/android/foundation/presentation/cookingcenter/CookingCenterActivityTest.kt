/*
 * Opens the cooking center through its intent action and waits for the empty state. It then
 * delivers a running cooking push to PushNotificationService and waits for the open screen to show
 * the push's primary text. awaitText polls the main looper and collects text from classic views
 * and Compose semantics nodes through texts, so the check works whichever kind renders the list.
 * Each test starts the backend and grants notification permission first, and stops the backend
 * afterwards.
 */
package com.evromex.android.foundation.presentation.cookingcenter

import android.Manifest
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import backend.AppBackend
import backend.BackendServer
import com.evromex.android.landara.PushNotificationService
import com.google.firebase.messaging.RemoteMessage
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The cooking center, opened by its action, lists the cooking activity that a push then reports. */
@RunWith(RobolectricTestRunner::class)
class CookingCenterActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = AppBackend.start()
        // Notification permission is granted in advance, so the push is handled as on a device
        // where the user allowed notifications.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun aCookingProgressPushShowsInTheOpenCookingCenter() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent("com.garrorio.evromex.ACTION_START_COOKING_CENTER").setPackage(app.packageName)
        // The action is resolved through the package manager, so the test follows the manifest's
        // mapping instead of naming the activity class.
        val component = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        val activity = Robolectric.buildActivity(Class.forName(component.name).asSubclass(AppCompatActivity::class.java), intent).setup().get()
        // The empty title confirms the screen loaded with no cooking activity before the push
        // arrives.
        awaitText(activity, app.getString(com.evromex.android.R.string.cooking_activities_empty_title))

        // The end time is twelve minutes ahead, so the activity is still running. The push carries
        // it in whole seconds; for example, 720500 ms becomes 720.
        val end = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(12)
        // The service is built through Robolectric and onMessageReceived is called directly with a
        // data-only message, as the messaging library would call it.
        Robolectric.buildService(PushNotificationService::class.java).create().get().onMessageReceived(
            RemoteMessage.Builder("sender@fcm.googleapis.com").setData(
                mapOf(
                    "id" to "activity-7",
                    "state" to "running",
                    "endTimestamp" to TimeUnit.MILLISECONDS.toSeconds(end).toString(),
                    "primaryInfo" to "Pumpkin soup",
                    "leadingText" to "100°",
                    "deviceId" to "device-7",
                )
            ).build()
        )

        awaitText(activity, "Pumpkin soup")
    }

    private fun awaitText(activity: AppCompatActivity, text: String) {
        // Up to 250 rounds of a 20 ms idle plus a 20 ms sleep, about ten seconds in all. It
        // returns as soon as the text appears.
        repeat(250) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            if (texts(activity.window.decorView).contains(text)) return
            Thread.sleep(20)
        }
        // The failure message lists every text found, to show what the screen displayed instead.
        throw AssertionError("screen never showed '$text': " + texts(activity.window.decorView))
    }

    /**
     * Walks the view tree. A Compose root yields each unmerged semantics node's text, joined with
     * commas when a node has several. A ViewGroup recurses into its children, and any other view
     * adds nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .mapNotNull { node -> node.config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text } }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
