/*
 * Shows the notification center. NotificationCenterScreen gets a NotificationsViewModel from Koin
 * unless one is passed in. It collects the view model's uiState only while the lifecycle is at
 * least started and hands it to the stateless NotificationCenterContent. Item clicks and close are
 * passed straight up to the caller.
 */
package app.notification.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.attrs.ImageResources
import app.attrs.ResourceIds
import app.notificationcenter.welnonor.NotificationCenterState
import app.ui.composable.ScreenTracking
import app.ui.topbar.TopBar
import notifications2.NotificationsViewModel
import org.koin.androidx.compose.koinViewModel

/**
 * Stateless layout with a top bar and close icon above the list. The list takes the Scaffold's
 * inner padding so it is not drawn under the bar.
 */
@Composable
private fun NotificationCenterContent(
    state: NotificationCenterState,
    onItemClick: (NotificationCenterState.Items.Item) -> Unit,
    onCloseClicked: () -> Unit
) {
    Scaffold(
        topBar = {
            TopBar(
                titleId = ResourceIds.notificationCenterTitle,
                iconResId = ImageResources.closeIcon,
                onCloseClicked = onCloseClicked
            )
        },
        containerColor = MaterialTheme.colorScheme.background,
        content = { padding ->
            NotificationCenterList(
                state = state,
                modifier = Modifier
                    .padding(padding)
                    .fillMaxSize(),
                onItemClick = onItemClick
            )
        }
    )
}

@Composable
fun NotificationCenterScreen(
    onItemClick: (NotificationCenterState.Items.Item) -> Unit,
    onCloseClicked: () -> Unit,
    viewModel: NotificationsViewModel = koinViewModel()
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    NotificationCenterContent(
        state = state,
        onItemClick = onItemClick,
        onCloseClicked = onCloseClicked
    )
    // Called with a fixed screen name each time this function composes. What gets tracked is
    // decided inside ScreenTracking.
    ScreenTracking("notification_center")
}
