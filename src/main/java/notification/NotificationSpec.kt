package notification

/** The resources a local notification is built from. */
interface NotificationSpec {
    val titleRes: Int
    val textRes: Int
    val channelNameRes: Int
    val iconRes: Int
}
