package app.notification.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.evromex.android.R
import app.notificationcenter.welnonor.NotificationCenterState

/** The inbox items, newest first, or the loading, empty or error state. */
@Composable
fun NotificationCenterList(
    state: NotificationCenterState,
    modifier: Modifier = Modifier,
    onItemClick: (NotificationCenterState.Items.Item) -> Unit,
) {
    when (state) {
        NotificationCenterState.Loading -> Box(modifier, contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        NotificationCenterState.Empty, NotificationCenterState.Error -> Box(modifier, contentAlignment = Alignment.Center) {
            Text(stringResource(if (state == NotificationCenterState.Empty) R.string.notification_center_empty else R.string.notification_center_error))
        }
        is NotificationCenterState.Items -> LazyColumn(modifier) {
            items(state.items, key = { it.id }) { item ->
                Column(
                    Modifier
                        .fillMaxWidth()
                        .clickable { onItemClick(item) }
                        .padding(16.dp)
                ) {
                    Text(item.title, style = MaterialTheme.typography.titleMedium)
                    Text(item.message, style = MaterialTheme.typography.bodyMedium)
                }
                HorizontalDivider()
            }
        }
    }
}
