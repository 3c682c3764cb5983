package app.notificationcenter

/**
 * One entry of the notification center inbox. Equality and hash code come from title, message and
 * link, which is what the stored id is made from.
 */
data class NotificationCenterItem(
    val title: String,
    val message: String,
    val link: String?,
) {
    var id: String? = null
    var addedTimeStamp: Long? = null
    var validUntilInMillis: Long? = null
    var shouldShowNotification: Boolean = true
    var wasInvoked: Boolean = false
    var type: String? = null

    /** The time the item came in; the same value as [addedTimeStamp]. */
    var createdAt: Long?
        get() = addedTimeStamp
        set(value) {
            addedTimeStamp = value
        }

    /** An item stays shown in the inbox and banner until it has been opened. */
    val isVisible: Boolean
        get() = !wasInvoked
}
