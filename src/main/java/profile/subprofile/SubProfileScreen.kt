/*
 * Renders a sub profile menu by passing its items and its back and click callbacks to
 * ProfileContent. It also builds the change country and language confirmation dialog from plain
 * parameters. Only showChangeCountryAndLanguageDialog decides whether the dialog is visible, so
 * the caller owns that flag and must clear it in its confirm and dismiss callbacks for the dialog
 * to close.
 */
package profile.subprofile

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.evromex.android.profile.presentation.mainprofile.common.ProfileContent
import com.evromex.android.profile.presentation.mainprofile.common.ProfileListItem.ProfileMenuItem
import di.DeleteAccountResources
import popup2.ConfirmButtonConfiguration
import popup2.DismissButtonConfiguration
import popup2.PopUpConfiguration

@Composable
fun SubProfileScreen(
    modifier: Modifier = Modifier,
    onBackNavigation: () -> Unit,
    profileItems: List<ProfileMenuItem>,
    onItemClick: (ProfileMenuItem) -> Unit,
    showChangeCountryAndLanguageDialog: Boolean,
    scrollIndex: Int? = null,
    onDismissChangeCountryAndLanguageDialog: () -> Unit,
    onConfirmChangeCountryAndLanguageDialog: () -> Unit,
) {
    ProfileContent(
        modifier = modifier,
        onBackNavigation = onBackNavigation,
        profileItems = profileItems,
        onItemClick = onItemClick,
        popUpConfiguration = PopUpConfiguration(
            isShown = showChangeCountryAndLanguageDialog,
            titleRes = DeleteAccountResources.changeCountryAndLanguage,
            textRes = DeleteAccountResources.changeCountryAndLanguageDescription,
            confirmButtonConfiguration = ConfirmButtonConfiguration(
                confirmButtonTextRes = DeleteAccountResources.dialogConfirm,
                onConfirm = onConfirmChangeCountryAndLanguageDialog
            ),
            dismissButtonConfiguration = DismissButtonConfiguration(
                dismissButtonTextRes = DeleteAccountResources.dialogDismiss,
                onDismiss = onDismissChangeCountryAndLanguageDialog
            ),
            onDismiss = onDismissChangeCountryAndLanguageDialog
        ),
        selectedIndex = scrollIndex,
    )
}
