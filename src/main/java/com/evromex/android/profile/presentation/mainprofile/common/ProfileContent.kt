/*
 * Draws the main profile page and the sub profile pages as two overloads that share a back row,
 * menu rows and a confirmation dialog. Clicks are not acted on here but handed up through the
 * lambdas. Whether the dialog shows depends only on the PopUpConfiguration the caller passes in.
 */
package com.evromex.android.profile.presentation.mainprofile.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.evromex.android.R
import popup2.PopUpConfiguration

/** The main profile page: the header with the user, the menu rows, and the logout confirmation. */
@Composable
fun ProfileContent(
    modifier: Modifier = Modifier,
    backNavigationEvent: () -> Unit,
    menuItems: List<ProfileMenuItem>,
    onItemClick: (ProfileMenuItem) -> Unit,
    onEditProfileClicked: (ProfileMenuItem) -> Unit,
    logoutDialogConfig: PopUpConfiguration,
) {
    // The back row sits outside the LazyColumn, so it stays in place while the rows scroll.
    Column(modifier.fillMaxSize()) {
        BackRow(backNavigationEvent)
        LazyColumn {
            // The header opens profile edit, Navigation rows go through onItemClick, Logout calls
            // its own actionCallback, and the two separators are matched as singleton objects.
            items(menuItems) { item ->
                when (item) {
                    is ProfileMenuItem.Header -> Column(
                        Modifier.fillMaxWidth().clickable { onEditProfileClicked(item) }.padding(16.dp).testTag("profileHeader")
                    ) {
                        Text(item.uiModel.name, style = MaterialTheme.typography.headlineSmall)
                        Text(item.uiModel.email, style = MaterialTheme.typography.bodyMedium)
                    }
                    is ProfileMenuItem.Navigation -> MenuRow(item.titleRes, item.iconRes) { onItemClick(item) }
                    ProfileMenuItem.Separator.Divider -> HorizontalDivider()
                    ProfileMenuItem.Separator.Space -> Spacer(Modifier.height(16.dp))
                    is ProfileMenuItem.Logout -> Text(
                        stringResource(R.string.profile_logout),
                        Modifier.fillMaxWidth().clickable { item.actionCallback() }.padding(16.dp)
                    )
                }
            }
        }
    }
    // Composed after the Column; it renders nothing unless the configuration's isShown is true.
    PopUp(logoutDialogConfig)
}

/** A sub profile page: its rows, scrolled to [selectedIndex], and its confirmation dialog. */
@Composable
fun ProfileContent(
    modifier: Modifier = Modifier,
    onBackNavigation: () -> Unit,
    profileItems: List<ProfileListItem.ProfileMenuItem>,
    onItemClick: (ProfileListItem.ProfileMenuItem) -> Unit,
    popUpConfiguration: PopUpConfiguration,
    selectedIndex: Int? = null,
) {
    val listState = rememberLazyListState()
    // Keyed on selectedIndex, so it runs again each time the index changes; null scrolls nowhere,
    // and 3 brings the fourth row to the top where the list can scroll that far.
    LaunchedEffect(selectedIndex) { selectedIndex?.let { listState.scrollToItem(it) } }
    Column(modifier.fillMaxSize()) {
        BackRow(onBackNavigation)
        LazyColumn(state = listState) {
            items(profileItems) { item -> MenuRow(item.titleRes, item.iconRes) { onItemClick(item) } }
        }
    }
    PopUp(popUpConfiguration)
}

@Composable
private fun BackRow(onBack: () -> Unit) {
    // clickable comes before padding, so the padding is part of the tap area.
    Text(stringResource(R.string.profile_back), Modifier.clickable(onClick = onBack).padding(16.dp))
}

@Composable
private fun MenuRow(titleRes: Int, iconRes: Int, onClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        // A null description leaves the icon out of accessibility announcements; the title beside
        // it names the row.
        Icon(painterResource(iconRes), contentDescription = null)
        Text(stringResource(titleRes), Modifier.padding(start = 16.dp))
    }
}

@Composable
private fun PopUp(configuration: PopUpConfiguration) {
    // Returning early keeps AlertDialog out of the composition, so the dialog disappears once the
    // caller sets isShown to false.
    if (!configuration.isShown) return
    // A back press or a tap outside calls onDismiss only if it is set. The confirm slot always
    // exists but stays empty without a button configuration, while the dismiss button, title and
    // text are passed as null and left out when their configuration is missing.
    AlertDialog(
        onDismissRequest = { configuration.onDismiss?.invoke() },
        confirmButton = {
            configuration.confirmButtonConfiguration?.let { button ->
                TextButton(onClick = button.onConfirm) { Text(stringResource(button.confirmButtonTextRes)) }
            }
        },
        dismissButton = configuration.dismissButtonConfiguration?.let { button ->
            { TextButton(onClick = button.onDismiss) { Text(stringResource(button.dismissButtonTextRes)) } }
        },
        title = configuration.titleRes?.let { { Text(stringResource(it)) } },
        text = configuration.textRes?.let { { Text(stringResource(it)) } },
    )
}
