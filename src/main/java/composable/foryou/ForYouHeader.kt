package composable.foryou

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.cooking.CookingCenterCommandDetailInfo
import notification.banner.NotificationBannerAction
import notification.banner.NotificationBannerState
import onboardingstate.OnboardingState

/**
 * The For You header: the notification banner (when there is one), the bell with its badge, which
 * opens the notification center, and the profile button.
 */
@Composable
fun HeaderText(
    modifier: Modifier,
    bannerState: NotificationBannerState?,
    showProfile: () -> Unit,
    onboardingState: OnboardingState,
    handleSmartTipAction: (NotificationBannerAction) -> Unit
) {
    Row(modifier = modifier.fillMaxWidth().padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        val banner = bannerState?.bannerData
        Text(
            text = banner?.title ?: if (onboardingState == OnboardingState.SHOWN) "For you" else "",
            modifier = Modifier.weight(1f).padding(start = 8.dp).clickable(enabled = banner != null) {
                banner?.let { handleSmartTipAction(NotificationBannerAction.OnNotificationClick(it.id, it.title, it.message, it.link)) }
            }
        )
        TextButton(
            onClick = { handleSmartTipAction(NotificationBannerAction.OnNotificationCenterClick) },
            modifier = Modifier.testTag("notificationBell")
        ) {
            Text(if (bannerState?.hasBadge == true) "\uD83D\uDD14 " + bannerState.badgeText else "\uD83D\uDD14")
        }
        TextButton(onClick = showProfile, modifier = Modifier.testTag("profileButton")) {
            Text("\uD83D\uDC64")
        }
    }
}

/** The cooking center entry, shown while the header has a badge. */
@Composable
fun ExtraHeaderAction(modifier: Modifier, onClick: (CookingCenterCommandDetailInfo?) -> Unit) {
    TextButton(onClick = { onClick(null) }, modifier = modifier.testTag("cookingCenter")) {
        Text("\u23F2")
    }
}
