/*
 * Bundles fetched DTOs with a fallback lifespan and one timestamp, which defaults to construction
 * time, so every mapped item shares the same time.
 */
package app.notifications4

import com.evromex.android.foundation.data.notificationcenter.NotificationCenterItemDto

data class NotificationCenterData(
    val notificationCenterItems: List<NotificationCenterItemDto>,
    val fallbackLifespanInSeconds: Long,
    val currentTimeMillis: Long = System.currentTimeMillis(),
)
