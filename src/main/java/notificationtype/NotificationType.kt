package notificationtype

/** The values stored in a notification center item's type. */
object NotificationType {
    const val DEFAULT = "DEFAULT"
    const val BANNER = "BANNER"
}
