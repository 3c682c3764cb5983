/*
 * Reacts to dispatched actions. When a notification-center item is invoked, it marks the item as
 * invoked, then dispatches a deeplink action carrying the item's link, and records an analytics
 * event. Any other action id completes at once with no effect. The returned Completable carries
 * the mark and the dispatch, but tracking happens as soon as that Completable is built.
 */
package notifications

import app.di.modules.ActionDispatcher
import app.di.modules.DeeplinkReceiverDetailInfo
import io.reactivex.rxjava3.core.Completable
import notificationcenter.NotificationCenterDetailInfo
import notificationcenter.usecase.SetNotificationCenterItemAsInvokedUseCase
import app.tracking.EventTracker

import android.content.Context
import android.os.Parcelable

class NotificationActionHandler(
    private val setNotificationCenterItemAsInvokedUseCase: SetNotificationCenterItemAsInvokedUseCase,
    private val eventTracker: EventTracker
) : ActionDispatcher.ActionHandler {

    /**
     * context, sender and delay are ignored; only actionId and payload affect the result.
     */
    override fun handle(
        context: Context?,
        rxBroadcast: ActionDispatcher,
        actionId: String,
        payload: Parcelable?,
        sender: Int?,
        delay: Int
    ): Completable {
        return when (actionId) {
            ACTION_NOTIFICATION_CENTER_ITEM_INVOKED -> handleNotificationItemInvoked(
                payload,
                rxBroadcast
            )
            else -> Completable.complete()
        }
    }

    private fun handleNotificationItemInvoked(
        payload: Parcelable?,
        rxBroadcast: ActionDispatcher
    ): Completable {
        // A null payload, or one of another type, yields a completed Completable, and nothing is
        // marked, dispatched or tracked.
        val notificationItem = payload as? NotificationCenterDetailInfo ?: return Completable.complete()
        // The deeplink is dispatched only after marking succeeds, so a failed mark means no
        // navigation. A null link is passed as an empty string, with validToken set to true.
        return setNotificationCenterItemAsInvokedUseCase.setItemAsInvoked(notificationItem.id)
            .andThen(
                rxBroadcast.dispatch(
                    ACTION_START_DEEPLINK,
                    DeeplinkReceiverDetailInfo(
                        notificationItem.link.orEmpty(),
                        validToken = true
                    )
                )
            )
            // Tracked right away, not when the returned Completable is subscribed
            .also { trackItemInvoked(notificationItem) }
    }

    /**
     * Each present field is capped at 100 characters and null fields are omitted. For example, an
     * item with only a title sends a single "title" pair holding its first 100 characters.
     */
    private fun trackItemInvoked(item: NotificationCenterDetailInfo) {
        eventTracker.trackEvent(
            item.eventName,
            *listOfNotNull(
                item.title?.let { "title" to it.take(100) },
                item.message?.let { "message" to it.take(100) },
                item.link?.let { "link" to it.take(100) }
            ).toTypedArray()
        )
    }

    /**
     * Only the item-invoked id is matched in handle; the deeplink id is what gets dispatched.
     */
    companion object {
        private const val ACTION_START_DEEPLINK = "com.garrorio.evromex.ACTION_START_DEEPLINK"
        private const val ACTION_NOTIFICATION_CENTER_ITEM_INVOKED = "com.garrorio.evromex.ACTION_NOTIFICATION_CENTER_ITEM_INVOKED"
    }
}
