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
    // Dialog visibility follows only showChangeCountryAndLanguageDialog, so closing it depends on
    // the caller updating that flag from one of the callbacks.
    ProfileContent(
        modifier = modifier,
        onBackNavigation = onBackNavigation,
        profileItems = profileItems,
        onItemClick = onItemClick,
        popUpConfiguration = PopUpConfiguration(
            visible = showChangeCountryAndLanguageDialog,
            titleRes = DeleteAccountResources.changeCountryAndLanguage,
            descriptionRes = DeleteAccountResources.changeCountryAndLanguageDescription,
            confirmButton = ConfirmButtonConfiguration(
                titleRes = DeleteAccountResources.dialogConfirm,
                onClicked = onConfirmChangeCountryAndLanguageDialog
            ),
            dismissButton = DismissButtonConfiguration(
                titleRes = DeleteAccountResources.dialogDismiss,
                onClicked = onDismissChangeCountryAndLanguageDialog
            ),
            onDismissRequest = onDismissChangeCountryAndLanguageDialog
        ),
        selectedIndex = scrollIndex,
    )
}
