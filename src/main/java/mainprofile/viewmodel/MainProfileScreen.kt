/*
 * Builds the main profile screen from ProfileViewModel state. The logging-out flag, menu items and
 * UI state are collected with lifecycle awareness and passed into ProfileContent. Profile data
 * reloads on every resume, and a LoggedOut action in the UI state triggers the logout callback.
 * The logout confirmation popup is shown while the logging-out flag is set: confirming calls
 * logout, and both the dismiss button and any other dismissal call resetLoggingOut.
 */
package mainprofile.viewmodel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evromex.android.profile.presentation.mainprofile.common.ProfileAction
import com.evromex.android.profile.presentation.mainprofile.common.ProfileContent
import com.evromex.android.profile.presentation.mainprofile.common.ProfileMenuItem
import di.DeleteAccountResources
import org.koin.androidx.compose.koinViewModel
import popup2.ConfirmButtonConfiguration
import popup2.DismissButtonConfiguration
import popup2.PopUpConfiguration

@Composable
fun MainProfileScreen(
    modifier: Modifier = Modifier,
    backNavigationEvent: () -> Unit,
    onLogoutSideEffect: () -> Unit,
    onEditProfileClicked: (ProfileMenuItem) -> Unit,
    onItemClick: (ProfileMenuItem) -> Unit,
    viewModel: ProfileViewModel = koinViewModel()
) {
    val loggingOut by viewModel.loggingOutState.collectAsStateWithLifecycle()
    val menuItems by viewModel.menuItemsState.collectAsStateWithLifecycle()
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // This runs on every ON_RESUME, including the first, so profile data is fetched again each
    // time the screen returns to the foreground.
    LifecycleEventEffect(event = Lifecycle.Event.ON_RESUME) {
        viewModel.loadProfileData()
    }

    // Keyed on uiState, the effect restarts only when the state value changes, so the callback
    // fires once per new LoggedOut state and not on every recomposition.
    LaunchedEffect(key1 = uiState) {
        if (uiState?.action == ProfileAction.LoggedOut) {
            onLogoutSideEffect()
        }
    }
    ProfileContent(
        modifier = modifier,
        backNavigationEvent = backNavigationEvent,
        menuItems = menuItems,
        onItemClick = onItemClick,
        onEditProfileClicked = onEditProfileClicked,
        logoutDialogConfig = PopUpConfiguration(
            isShown = loggingOut,
            confirmButtonConfiguration = ConfirmButtonConfiguration(
                confirmButtonTextRes = DeleteAccountResources.confirmButtonTextRes,
                onConfirm = viewModel::logout
            ),
            dismissButtonConfiguration = DismissButtonConfiguration(
                dismissButtonTextRes = DeleteAccountResources.dismissButtonTextRes,
                onDismiss = viewModel::resetLoggingOut
            ),
            titleRes = DeleteAccountResources.titleRes,
            textRes = DeleteAccountResources.textRes,
            onDismiss = viewModel::resetLoggingOut
        )
    )

}
