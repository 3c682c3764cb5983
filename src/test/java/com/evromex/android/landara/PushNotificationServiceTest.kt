/*
 * Hands a cooking-progress data message directly to the app's messaging service, created through
 * Robolectric, and checks what the app does with it. The shared helper builds the message with an
 * activity id, a running state and an end time twelve minutes ahead in epoch seconds. One test
 * follows the posted notification's tap into the cooking center. The other checks the
 * notification's title and the cooking activity stored in the repository from Koin. Notification
 * permission is granted before each test so posting is allowed.
 */
package com.evromex.android.landara

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import androidx.work.Configuration
import androidx.work.WorkManager
import app.cooking2.WelnoNor
import app.welnonor.repository.WelnoNorRepository
import com.google.firebase.messaging.RemoteMessage
import java.util.concurrent.TimeUnit
import org.junit.After
import com.evromex.android.foundation.presentation.cookingcenter.CookingCenterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A cooking-progress push handed to the app's messaging service, as the host hands it over. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationServiceTest {

    /**
     * A getter, so each use reads the current test application.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    /**
     * Creates a fresh service on each call and delivers the message synchronously through
     * onMessageReceived.
     */
    private fun postCookingPush(title: String) {
        val service = Robolectric.buildService(PushNotificationService::class.java).create().get()
        // For example, a now of 1,000,000 ms gives an end of 1,720,000 ms, which is sent as the
        // string 1720 seconds.
        val end = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(12)
        service.onMessageReceived(
            RemoteMessage.Builder("sender@fcm.googleapis.com").setData(
                mapOf(
                    "id" to "activity-1",
                    "state" to "running",
                    "endTimestamp" to TimeUnit.MILLISECONDS.toSeconds(end).toString(),
                    "primaryInfo" to title,
                    "leadingText" to "Cooking",
                    "trailingText" to "12 min",
                    "deviceId" to "device-1",
                )
            ).build()
        )
    }

    @Test
    fun tappingTheCookingNotificationOpensTheCookingCenter() {
        postCookingPush("Tomato soup")
        // single() fails unless exactly one notification was posted.
        val posted = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // Sending the content intent records the activity it starts on the application's shadow,
        // which is read next.
        posted.contentIntent.send()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(CookingCenterActivity::class.java.name, context.packageManager.resolveActivity(started, 0)!!.activityInfo.name)
        // The cooking center must still be open after setup, so it accepted the intent it was
        // started with.
        assertFalse(Robolectric.buildActivity(CookingCenterActivity::class.java, started).setup().get().isFinishing)
    }

    @Test
    fun cookingProgressPushPostsTheNotificationAndUpdatesTheCookingCenter() {
        postCookingPush("Risotto")
        val posted = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(1, posted.size)
        assertEquals("Risotto", shadowOf(posted.single()).contentTitle)

        val repository = KoinJavaComponent.get<WelnoNorRepository>(WelnoNorRepository::class.java)
        var stored = emptyList<WelnoNor>()
        val deadline = System.currentTimeMillis() + 5_000
        // The repository may be updated after onMessageReceived returns, so its first emission is
        // polled every 50 ms for up to five seconds. An empty list at the deadline makes single()
        // below fail.
        while (stored.isEmpty() && System.currentTimeMillis() < deadline) {
            stored = repository.getCookingActivities().blockingFirst()
            if (stored.isEmpty()) Thread.sleep(50)
        }
        assertEquals("activity-1", stored.single().welnoNorId)
        assertEquals(WelnoNor.WelnoNorState.RUNNING, stored.single().state)
    }
}
