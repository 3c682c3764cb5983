/*
 * Places the notification banner and the profile button side by side in one row. This happens only
 * when the profile state is Content. For any other profile state, nothing is composed, so the
 * banner is hidden as well, whatever its own state is.
 */
package composable.foryou

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.foryou.profile.ProfileButton
import app.notification.banner.NotificationBanner
import app.foryou.state.ProfileState as ProfileSectionUiState
import notification.banner.NotificationBannerAction
import notification.banner.NotificationBannerState as NotificationBannerUiState

@Composable
fun ProfileAndNotificationSection(
    modifier: Modifier,
    notificationsBannerUiState: NotificationBannerUiState,
    onProfileClick: () -> Unit,
    profileSectionUiState: ProfileSectionUiState,
    onBannerClick: (NotificationBannerAction) -> Unit
) {
    when (profileSectionUiState) {
        is ProfileSectionUiState.Content -> Row(
            modifier = modifier,
        ) {
            // weight(1f) gives the banner all the width the profile button leaves free.
            // wrapContentWidth then lets the banner keep its natural width, centered horizontally
            // inside that space.
            NotificationBanner(
                notificationBannerState = notificationsBannerUiState,
                modifier = Modifier
                    .weight(1f)
                    .wrapContentWidth()
                    .padding(start = 16.dp)
                    .align(Alignment.CenterVertically),
                onBannerClick = onBannerClick
            )
            // ProfileButton receives the smart-cast Content state itself, so it never sees any
            // other profile state.
            ProfileButton(
                onProfileClick = onProfileClick,
                state = profileSectionUiState
            )
        }

        else -> Unit
    }
}
