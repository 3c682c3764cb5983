package notification.model

/** The texts of a local notification, resolved in the app's language. */
data class NotificationContent(
    val title: String,
    val text: String,
    val channel: String,
    val iconRes: Int,
)
