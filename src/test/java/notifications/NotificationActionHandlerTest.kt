package notifications

import app.di.modules.ActionDispatcher
import app.notificationcenter.NotificationCenterItem
import app.notifications4.NotificationCenterRepository
import app.tracking.EventTracker
import java.lang.reflect.Proxy
import notificationcenter.NotificationCenterDetailInfo
import notificationtype.NotificationType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner

/** Tapping a notification center item marks the stored item read and tracks the tap, in the started app. */
@RunWith(RobolectricTestRunner::class)
class NotificationActionHandlerTest {

    private val trackedEvents = mutableListOf<String>()

    @Before
    fun setUp() {
        val tracker = Proxy.newProxyInstance(EventTracker::class.java.classLoader, arrayOf(EventTracker::class.java)) { _, method, args ->
            if (method.name == "trackEvent") trackedEvents += args[0] as String
            null
        } as EventTracker
        // The application has started Koin with the app's modules; a tracker that records the
        // events takes the place of the app's one.
        loadKoinModules(trackerModule(tracker))
    }

    private fun trackerModule(tracker: EventTracker) = module { single<EventTracker> { tracker } }

    @Test
    fun invokingAnItemMarksItReadAndTracksIt() {
        val repository = KoinJavaComponent.get<NotificationCenterRepository>(NotificationCenterRepository::class.java)
        val now = System.currentTimeMillis()
        repository.saveItems(
            listOf(NotificationCenterItem("New recipes", "Ten new soups", "app://recipes").apply {
                type = NotificationType.BANNER
                addedTimeStamp = now
                validUntilInMillis = now + 60_000
            })
        ).blockingAwait()
        val stored = repository.observeItems().blockingFirst().single()
        assertTrue(repository.hasUninvoked().blockingGet())

        val handler = KoinJavaComponent.get<NotificationActionHandler>(NotificationActionHandler::class.java)
        ActionDispatcher(listOf(handler), null).dispatch(
            "com.garrorio.evromex.ACTION_NOTIFICATION_CENTER_ITEM_INVOKED",
            NotificationCenterDetailInfo(stored.id!!, stored.title, stored.message, stored.link, "notification_center_item_pressed")
        ).blockingAwait()

        assertFalse(repository.hasUninvoked().blockingGet())
        assertTrue(repository.observeItems().blockingFirst().single().wasInvoked)
        assertEquals(listOf("notification_center_item_pressed"), trackedEvents)
    }
}
