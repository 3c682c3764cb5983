package notificationsettings

/** The notification channels whose setting the user can change; [channelId] names the Android channel and the stored setting. */
enum class NotificationChannelType(val channelId: String) {
    NOTIFICATION_CHANNEL("notifications"),
}
