/*
 * Renders a profile editing screen backed by a presenter. profileEditScreen reads the presenter's
 * uiState and profileName, turns them into plain values and callbacks, and passes them to a
 * stateless content tree. Below a top bar with a close icon, a scrollable column shows a picture
 * card, a name field and then a save button. Name edits flow back through the presenter's
 * updateProfileName, while the close, save and edit actions are only forwarded to the caller's
 * lambdas. isTablet() switches the layout: the column becomes 560 dp wide and the card's items and
 * the save button move to the end edge.
 */
package profile.edit

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.composable.isTablet
import app.ui.topbar.TopBar as TopAppBar
import di.AvatarStringResIds
import di.DeleteAccountResources
import com.garrorio.uicomponents.android.Dimens
import fsb.ButtonConfig
import fsb.ButtonType
import fsb.FSBButton
import fsb.FsbTextField
import app.profile.ui.IconButtonOrProfilePicture
import colors.colorTokens

@Composable
fun profileEditScreen(
    onCloseClicked: () -> Unit,
    onSaveClicked: () -> Unit,
    onEditClicked: () -> Unit,
    profileEditPresenter: ProfileEditPresenter,
) {
    // collectAsStateWithLifecycle collects uiState only while the lifecycle is at least STARTED,
    // so updates pause while the screen is not visible.
    val profileUiState by profileEditPresenter.uiState.collectAsStateWithLifecycle()
    // The `by` delegate reads a Compose State, so this composable recomposes each time the
    // presenter changes the name.
    val profileName by profileEditPresenter.profileName

    // hideEditButton is true only when profileImageUri equals Uri.EMPTY. For example, with no
    // picture the card shows its add button and leaves out the corner edit button. Once a picture
    // is set, the card shows the picture together with the edit button.
    profileEditContent(
        onCloseClicked = onCloseClicked,
        onSaveClicked = {
            onSaveClicked()
        },
        onEditClicked = onEditClicked,
        profileName = profileName,
        imageUri = profileUiState.profileImageUri.toString(),
        hideEditButton = profileUiState.profileImageUri == Uri.EMPTY,
        isLoading = profileUiState.isProfileSaveLoading,
        onProfileNameChanged = profileEditPresenter::updateProfileName,
    )
}

@Composable
private fun profileEditContent(
    onCloseClicked: () -> Unit,
    onSaveClicked: () -> Unit,
    onEditClicked: () -> Unit,
    profileName: String,
    imageUri: String,
    hideEditButton: Boolean,
    isLoading: Boolean,
    onProfileNameChanged: (String) -> Unit,
) {
    // The Scaffold's paddingValues are applied to the Box so that the content starts below the top
    // bar instead of under it.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            TopAppBar(
                titleId = DeleteAccountResources.profileEditTitle,
                iconResId = AvatarStringResIds.closeIcon,
                onCloseClicked = onCloseClicked,
            )
        },
        content = { paddingValues ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(paddingValues)
                    .background(MaterialTheme.colorTokens.colors.screenBackground),
                contentAlignment = Alignment.Center,
            ) {
                // Modifier order matters here. The horizontal padding sits outside the width, so a
                // tablet column takes 560 dp plus two content paddings and is centred by the Box.
                // verticalScroll comes last, so it scrolls within the bounds fixed before it.
                Column(
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(Dimens.contentPadding),
                            end = dimensionResource(Dimens.contentPadding),
                        )
                        .then(if (isTablet()) Modifier.width(560.dp) else Modifier.fillMaxWidth())
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                ) {
                    // With Arrangement.Top the save button follows directly after the name field
                    // rather than being pinned to the bottom of the screen.
                    showProfileEditView(
                        onEditClicked = onEditClicked,
                        profileName = profileName,
                        imageUri = imageUri,
                        hideEditButton = hideEditButton,
                        onProfileNameUpdated = onProfileNameChanged,
                    )
                    showSaveButton(
                        isLoading = isLoading,
                        onSaveClicked = onSaveClicked,
                    )
                }
            }
        },
    )
}

@Composable
fun showProfileEditView(
    onEditClicked: () -> Unit,
    profileName: String,
    imageUri: String,
    hideEditButton: Boolean,
    onProfileNameUpdated: (String) -> Unit,
) {
    // On tablets the picture card and the field are aligned to the end edge; otherwise they are
    // centred. itemSpacing separates the two.
    Column(
        modifier = Modifier.padding(
            top = dimensionResource(Dimens.contentPadding),
            bottom = dimensionResource(Dimens.contentBottomPadding),
        ),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(Dimens.itemSpacing)),
        horizontalAlignment = if (isTablet()) Alignment.End else Alignment.CenterHorizontally,
    ) {
        showPictureContainerView(
            onEditClicked = onEditClicked,
            imageUri = imageUri,
            hideEditButton = hideEditButton,
        )
        // The field shows only profileName, and each change is passed to onProfileNameUpdated. The
        // text therefore updates only after the caller's state changes and this composable
        // recomposes.
        FsbTextField(
            value = profileName,
            label = stringResource(id = DeleteAccountResources.profileNameLabel),
            counterMax = 40,
            onValueChange = onProfileNameUpdated,
        )
    }
}

@Composable
fun showPictureContainerView(
    onEditClicked: () -> Unit,
    imageUri: String,
    hideEditButton: Boolean,
    modifier: Modifier = Modifier,
) {
    // clip comes before background so that the fill follows the rounded corners.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(dimensionResource(Dimens.cornerRadius)))
            .background(color = MaterialTheme.colorTokens.colors.pictureBackground)
            .fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        // showAddButton receives hideEditButton, so a single flag chooses between the add button
        // here and the corner edit button below. Both paths call onEditClicked.
        IconButtonOrProfilePicture(
            modifier = Modifier
                .padding(
                    top = dimensionResource(Dimens.itemSpacing),
                    bottom = dimensionResource(Dimens.itemSpacing),
                )
                .size(192.dp),
            showAddButton = hideEditButton,
            imageUrl = imageUri,
            imageSize = dimensionResource(Dimens.iconSize),
            onEditClicked = onEditClicked,
        )
        // This Box is declared after the picture, so it draws on top of it, pinned to the card's
        // top-end corner.
        Box(modifier = Modifier.align(Alignment.TopEnd), contentAlignment = Alignment.TopStart) {
            if (!hideEditButton) {
                showEditButton(onEditClicked = onEditClicked)
            }
        }
    }
}

@Composable
private fun showEditButton(onEditClicked: () -> Unit) {
    Box(
        contentAlignment = Alignment.TopEnd,
    ) {
        // This is an icon-only secondary button. Its size is iconSize, and padding keeps it inset
        // from the card's corner.
        FSBButton(
            buttonState = ButtonConfig(
                type = ButtonType.SECONDARY,
            ),
            modifier = Modifier
                .padding(
                    top = dimensionResource(Dimens.contentPadding),
                    end = dimensionResource(Dimens.contentPadding),
                )
                .size(dimensionResource(Dimens.iconSize)),
            iconRes = AvatarStringResIds.editIcon,
            addPadding = false,
            useIconResource = true,
            onClick = onEditClicked,
        )
    }
}

@Composable
private fun showSaveButton(
    isLoading: Boolean,
    onSaveClicked: () -> Unit,
) {
    // On tablets the button aligns to the end edge and keeps at least buttonMinWidth. On phones it
    // fills the full width. Both layouts keep the same bottom padding.
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = if (isTablet()) {
            Alignment.BottomEnd
        } else {
            Alignment.BottomCenter
        },
    ) {
        // isLoading is passed into ButtonConfig, so the button reflects the presenter's
        // isProfileSaveLoading state.
        FSBButton(
            buttonState = ButtonConfig(
                type = ButtonType.PRIMARY,
                isLoading = isLoading,
            ),
            text = stringResource(id = DeleteAccountResources.saveLabel),
            modifier = Modifier
                .then(
                    if (isTablet()) {
                        Modifier
                            .sizeIn(minWidth = dimensionResource(Dimens.buttonMinWidth))
                            .padding(bottom = dimensionResource(Dimens.buttonBottomPadding))
                    } else {
                        Modifier
                            .fillMaxWidth()
                            .padding(bottom = dimensionResource(Dimens.buttonBottomPadding))
                    },
                ),
            onClick = onSaveClicked,
        )
    }
}
