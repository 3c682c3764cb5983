package app.notificationcenter.welnonor

/** What the notification center inbox shows. */
sealed interface NotificationCenterState {
    data object Loading : NotificationCenterState

    data object Error : NotificationCenterState

    data object Empty : NotificationCenterState

    data class Items(val items: List<Item>) : NotificationCenterState {
        data class Item(
            val id: String,
            val title: String,
            val message: String,
            val link: String?,
        ) {
            /** Whether tapping this item asks for the notification permission. */
            fun isPermissionAction(permissionAction: String): Boolean = link == permissionAction
        }
    }
}
