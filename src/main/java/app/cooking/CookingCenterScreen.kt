/*
 * Builds the cooking-center screen: a scaffold with a closing top bar around the cooking
 * activities list, driven by the view model's UI state. The view model starts observing activities
 * once. It sends a stop-alert command when a command detail is passed in or an alerting item is
 * clicked. Any error message is handed to the caller and then cleared through resetState.
 */
package app.cooking

import app.attrs.ResourceIds
import app.notification.ui.CookingActivities
import app.attrs.ImageResources
import app.ui.topbar.TopBar
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.androidx.compose.koinViewModel

@Composable
fun CookingCenter(
    modifier: Modifier = Modifier,
    viewModel: CookingActivitiesViewModel = koinViewModel(),
    onCloseClicked: () -> Unit,
    onWelnoNorClicked: (recipeId: String?) -> Unit,
    showErrorMessage: (messageResourceId: Int) -> Unit,
    commandDetailInfo: CookingCenterCommandDetailInfo? = null,
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on Unit, so observation starts once when the screen enters composition and does not
    // restart on recomposition.
    LaunchedEffect( key1 = Unit ) {
        viewModel.observeCookingActivities()
    }

    // Runs again only when commandDetailInfo changes by equality, so an equal device id and
    // welnoNorId pair sends no second stop command.
    LaunchedEffect(key1 = commandDetailInfo) {
        commandDetailInfo?.let {
            viewModel.sendStopAlertCommand(it)
        }
    }

    uiState.errorMessage?.let { errorMessage ->
        val currentShowErrorMessage by rememberUpdatedState(showErrorMessage)
        // rememberUpdatedState lets the effect call the newest callback without restarting, while
        // keying on uiState reports each distinct error state once.
        LaunchedEffect(uiState) {
            currentShowErrorMessage(errorMessage)
            // Clearing the state after reporting keeps the same error from showing again.
            viewModel.resetState()
        }
    }

    Surface {
        Scaffold(
            modifier = modifier,
            topBar = {
                TopBar(ResourceIds.cooking_center_title, ImageResources.closeIcon, onCloseClicked = onCloseClicked)
            },
        ) { padding ->
            CookingActivities(
                cookingActivitiesUiState = uiState,
                onWelnoNorClicked =
                onWelnoNorClicked,
                onAlertingWelnoNorClicked = { cookingCenterCommandDetailInfo ->
                    viewModel.sendStopAlertCommand(cookingCenterCommandDetailInfo)
                },
                modifier = Modifier
                    .padding(padding)
                    .fillMaxSize()
            )
        }

    }
}
