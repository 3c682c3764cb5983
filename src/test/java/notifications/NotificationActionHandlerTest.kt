/*
 * Saves one banner item into the notification center repository taken from Koin, then dispatches
 * the item-invoked action through a dispatcher that holds only the notification action handler.
 * The test checks three things: the repository no longer reports uninvoked items, the stored item
 * is marked invoked, and exactly one event was tracked under the name passed in the detail info.
 */
package notifications

import app.di.modules.ActionDispatcher
import app.notificationcenter.NotificationCenterItem
import backend.recordTracked
import app.notifications4.NotificationCenterRepository
import notificationcenter.NotificationCenterDetailInfo
import notificationtype.NotificationType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner

/** Tapping a notification center item marks the stored item read and tracks the tap, in the started app. */
@RunWith(RobolectricTestRunner::class)
class NotificationActionHandlerTest {

    /**
     * Events recorded for trackEvent calls, compared after the dispatch.
     */
    private lateinit var trackedEvents: List<String>

    @Before
    fun setUp() {
        // The application has started Koin with the app's modules; a tracker that records the
        // events takes the place of the app's one.
        trackedEvents = recordTracked("trackEvent")
    }

    @Test
    fun invokingAnItemMarksItReadAndTracksIt() {
        val repository = KoinJavaComponent.get<NotificationCenterRepository>(NotificationCenterRepository::class.java)
        val now = System.currentTimeMillis()
        repository.saveItems(
            listOf(NotificationCenterItem("New recipes", "Ten new soups", "app://recipes").apply {
                type = NotificationType.BANNER
                addedTimeStamp = now
                // Valid until one minute after the time it was added.
                validUntilInMillis = now + 60_000
            })
        ).blockingAwait()
        // The item is read back to get its stored id and fields for the detail info.
        val stored = repository.observeItems().blockingFirst().single()
        // Before dispatch, the fresh item counts as uninvoked.
        assertTrue(repository.hasUninvoked().blockingGet())

        val handler = KoinJavaComponent.get<NotificationActionHandler>(NotificationActionHandler::class.java)
        // With only this handler in the dispatcher, the handler alone must react to the action.
        ActionDispatcher(listOf(handler), null).dispatch(
            "com.garrorio.evromex.ACTION_NOTIFICATION_CENTER_ITEM_INVOKED",
            NotificationCenterDetailInfo(stored.id!!, stored.title, stored.message, stored.link, "notification_center_item_pressed")
        ).blockingAwait()

        assertFalse(repository.hasUninvoked().blockingGet())
        assertTrue(repository.observeItems().blockingFirst().single().wasInvoked)
        // The single tracked name is the last field of the detail info built above.
        assertEquals(listOf("notification_center_item_pressed"), trackedEvents)
    }
}
