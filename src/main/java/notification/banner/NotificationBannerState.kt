/*
 * Holds what the banner view shows; the flags and badge text are derived in the body from
 * constructor values, so copy recomputes them.
 */
package notification.banner

data class NotificationBannerState(
    val bannerData: BannerData? = null,
    val expanded: Boolean = false,
    val badgeCount: Int = 0,
) {

    val hasBanner: Boolean = bannerData != null
    val showCollapsed: Boolean = hasBanner && !expanded
    val expandedInput: Boolean = expanded

    val hasBadge: Boolean = badgeCount > 0
    /**
     * 0 gives a single space, 1 to 99 give the digits, and 150 gives "99+".
     */
    val badgeText: String = when {
        badgeCount == 0 -> " "
        badgeCount < 100 -> "$badgeCount"
        else -> "99+"
    }

    data class BannerData(
        val id: String,
        val title: String,
        val message: String,
        val link: String?,
    )
}
