/*
 * Tests the notification center screen with items added on the backend and synced into the app's
 * store through NotificationCenterRepository. open starts the screen by resolving its action, and
 * click waits for a row showing the title, then runs its Compose click action. awaitNodes polls
 * the semantics nodes until a condition holds. One test taps a recipe item and expects the recipe
 * action to start and the stored item to be marked invoked; the other taps an item whose link is
 * the permission action and expects the permission dialog.
 */
package com.evromex.android.foundation.presentation.notificationcenter

import backend.nodes
import backend.text
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import app.notificationcenter.NotificationCenterRepository
import app.notifications4.NotificationCenterRepository as StoredItems
import backend.AppBackend
import backend.BackendServer
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The notification center inbox, opened by its action, lists the server's items; a tap follows the link and marks it read. */
@RunWith(RobolectricTestRunner::class)
class NotificationCenterActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = AppBackend.start()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun listsTheServersItemsAndOpensTheTappedOne() {
        // The item's link is a recipe link, so tapping it should start the recipe detail action.
        server.notifications.addItem(server.auth.account.username, "Soup week", "Ten new soups", "https://www.evromex.example/recipes/recipe/r1")
        // The sync the notification center's sync worker runs.
        KoinJavaComponent.get<NotificationCenterRepository>(NotificationCenterRepository::class.java).syncNotifications().blockingAwait()

        val activity = open()

        // The recipe screen belongs to another area: a stand-in screen takes its action.
        val screen = android.content.ComponentName(activity, activity.javaClass)
        // The filter needs CATEGORY_DEFAULT because implicit activity starts only match filters
        // that declare that category; without a match the recipe action would not resolve.
        shadowOf(activity.packageManager).addIntentFilterForActivity(screen, android.content.IntentFilter("com.garrorio.evromex.ACTION_START_RECIPE_DETAIL").apply { addCategory(Intent.CATEGORY_DEFAULT) })
        click(activity, "Soup week")

        val stored = KoinJavaComponent.get<StoredItems>(StoredItems::class.java)
        var started: Intent? = null
        // All 100 rounds run even after an intent is found. The elvis keeps the first intent,
        // because each read consumes it and later reads return null.
        repeat(100) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            started = started ?: shadowOf(activity).nextStartedActivity
            if (started == null) Thread.sleep(20)
        }
        assertEquals("com.garrorio.evromex.ACTION_START_RECIPE_DETAIL", started?.action)
        // The stored copy is read from the notifications4 repository, imported as StoredItems to
        // keep it apart from the syncing repository. single fails unless exactly one item has the
        // title.
        assertTrue(stored.observeItems().blockingFirst().single { it.title == "Soup week" }.wasInvoked)
    }

    @Test
    fun theNotificationSetUpItemShowsThePermissionPrompt() {
        val app = RuntimeEnvironment.getApplication()
        // The item's link is the app's permission action string, which the screen treats as a
        // request to show the permission prompt.
        server.notifications.addItem(server.auth.account.username, "Stay in the loop", "Turn on notifications", app.getString(com.evromex.android.R.string.notificationPermissionAction))
        KoinJavaComponent.get<NotificationCenterRepository>(NotificationCenterRepository::class.java).syncNotifications().blockingAwait()
        val activity = open()

        click(activity, "Stay in the loop")
        // Fifty idles of 20 ms give the dialog time to be added; this wait has no early exit.
        repeat(50) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS) }

        // isAdded excludes a dialog that was created but not attached.
        assertTrue(activity.supportFragmentManager.fragments.any { it is notifications3.NotificationPermissionDialog && it.isAdded })
    }

    private fun open(): AppCompatActivity {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent("com.garrorio.evromex.ACTION_START_NOTIFICATION_CENTER").setPackage(app.packageName)
        val component = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        return Robolectric.buildActivity(Class.forName(component.name).asSubclass(AppCompatActivity::class.java), intent).setup().get()
    }

    private fun click(activity: AppCompatActivity, title: String) {
        // The target is the clickable node with no text of its own whose children include the
        // title. The title's own text node is not the click target.
        val item = awaitNodes(activity) { nodes -> nodes.any { it.text() == title } }
            .first { it.config.getOrNull(SemanticsActions.OnClick) != null && it.text() == null && it.childTexts().contains(title) }
        item.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /**
     * Up to 250 rounds, each idling 20 ms and sleeping 20 ms. It returns the first node list the
     * condition accepts.
     */
    private fun awaitNodes(activity: AppCompatActivity, until: (List<SemanticsNode>) -> Boolean): List<SemanticsNode> {
        repeat(250) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            val nodes = nodes(activity.window.decorView)
            if (until(nodes)) return nodes
            Thread.sleep(20)
        }
        throw AssertionError("screen never showed it: " + nodes(activity.window.decorView).mapNotNull { it.text() })
    }

    private fun SemanticsNode.childTexts(): List<String> = children.mapNotNull { it.text() }
}
