/*
 * On login, adds up to two local notification-center items: a welcome item for an active trial
 * subscription with an expiry date, then a notification-setup item when permission is not granted.
 * The two steps run in sequence, and a failure in the subscription step skips the permission step.
 * Nothing runs until the caller subscribes to the returned Completable, and the work is subscribed
 * on IO.
 */
package app.lifecycle.observers

import app.login.handler.AccessibilityListener
import notification.NotificationTextFactory as NotificationTextMapper
import app.notification.NotificationType
import app.notificationcenter.SaveLocalNotificationCenterItemUseCase
import app.notifications.PermissionChecker as CheckPermissionGrantedUseCase
import app.rx.subscribeOnIo
import app.util.dates.formatFullDate
import io.reactivex.rxjava3.core.Completable
import subscription.recipes.SubscriptionRepository as LoadSubscriptionUseCase
import subscription.recipes.Subscription

class NotificationCenterInitializer(
    private val loadSubscriptionUseCase: LoadSubscriptionUseCase,
    private val saveLocalNotificationCenterItemUseCase: SaveLocalNotificationCenterItemUseCase,
    private val mapper: NotificationTextMapper,
    private val checkPermissionGrantedUseCase: CheckPermissionGrantedUseCase
) : AccessibilityListener {

    override fun onLogin(): Completable {
        return loadSubscriptionUseCase.getSubscription(true)
            .flatMapCompletable { subscription ->
                if (subscription.needsWelcomeItem()) {
                    val content =
                        mapper.createNotificationContent(
                            NotificationType.WELCOME_ITEM,
                            subscription.expiresOn!!.formatFullDate()
                        )
                    saveLocalNotificationCenterItemUseCase(content)
                } else {
                    Completable.complete()
                }
            }
            .andThen(
                checkPermissionGrantedUseCase.checkPermission()
                    .flatMapCompletable { permissionGranted ->
                        if (!permissionGranted) {
                            val content =
                                mapper.createNotificationContent(NotificationType.NOTIFICATION_SETUP_ITEM)
                            saveLocalNotificationCenterItemUseCase(content)
                        } else {
                            Completable.complete()
                        }
                    }
            )
            .subscribeOnIo()
    }

    /**
     * All three conditions must hold: a null type counts as not a trial, and an inactive trial
     * gets no welcome item.
     */
    private fun Subscription.needsWelcomeItem() =
        expiresOn != null &&
                type?.isTrial() == true &&
                active
}
