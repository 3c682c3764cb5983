package composable.foryou

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rxjava3.subscribeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.community3.ProfileInfoSource
import app.foryou.state.ProfileState
import app.rx.ioMainFlowable
import notification.banner.NotificationBannerAction
import notification.banner.NotificationBannerState
import onboardingstate.OnboardingState
import org.koin.compose.koinInject

/**
 * The For You header: the notification banner with its bell and badge, which opens the
 * notification center, and the profile button with the user's picture.
 */
@Composable
fun HeaderText(
    modifier: Modifier,
    bannerState: NotificationBannerState?,
    showProfile: () -> Unit,
    onboardingState: OnboardingState,
    handleSmartTipAction: (NotificationBannerAction) -> Unit,
    profileInfoSource: ProfileInfoSource = koinInject()
) {
    // No picture ("") until the profile has loaded, or when it can't be.
    val profileImage by remember(profileInfoSource) {
        profileInfoSource.profileInfo.map { it.profileImage.orEmpty() }.ioMainFlowable().onErrorReturnItem("")
    }.subscribeAsState("")
    ProfileAndNotificationSection(
        modifier = modifier.fillMaxWidth().padding(horizontal = 8.dp),
        notificationsBannerUiState = bannerState ?: NotificationBannerState(),
        onProfileClick = showProfile,
        profileSectionUiState = ProfileState.Content(profileImage, isSelected = false),
        onBannerClick = handleSmartTipAction
    )
}
