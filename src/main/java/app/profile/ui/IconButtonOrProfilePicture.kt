/*
 * Shows either an add-picture button or a circular profile picture, and sends a tap on either to
 * the same onEditClicked callback. IconButtonOrProfilePicture picks the branch from showAddButton
 * and passes the caller's modifier to whichever composable it draws. AddPictureButton renders a
 * secondary button with a square icon and no padding. ProfilePicture renders a clickable circle
 * holding an image loaded asynchronously from imageUrl.
 */
package app.profile.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import app.ui.composable.showAsyncImage
import di.AvatarStringResIds
import fsb.ButtonDefaults
import fsb.ButtonState
import fsb.FSBSecondaryButton as SecondaryButton
import colors.colorTokens

@Composable
fun IconButtonOrProfilePicture(
    modifier: Modifier = Modifier,
    showAddButton: Boolean,
    isEnabled: Boolean = true,
    imageUrl: String?,
    imageSize: Dp,
    onEditClicked: () -> Unit = {},
) {
    // isEnabled and imageSize reach only the add-button branch; the picture branch stays clickable
    // and draws at a fixed size whatever their values.
    if (showAddButton) {
        AddPictureButton(onEditClicked, isEnabled, imageSize, modifier)
    } else {
        ProfilePicture(imageUrl, onEditClicked, modifier)
    }
}


@Composable
fun AddPictureButton(
    onEditClicked: () -> Unit,
    isEnabled: Boolean,
    imageSize: Dp,
    modifier: Modifier,
) {
    // The icon is square, so an imageSize of 48.dp gives a 48 by 48 icon, and zero content padding
    // keeps the button close around that icon.
    SecondaryButton(
        onClick = onEditClicked,
        modifier,
        icon = ImageVector.vectorResource(
            AvatarStringResIds.addPictureIcon,
        ),
        iconSize = DpSize(imageSize, imageSize),
        state = ButtonState.fromEnabled(isEnabled),
        contentPadding = PaddingValues(0.dp),
        shape = ButtonDefaults.border,
    )
}

@Composable
fun ProfilePicture(
    imageUrl: String?,
    onEditClicked: () -> Unit,
    modifier: Modifier,
) {
    Box(
        modifier = modifier
            .clip(CircleShape)
            .clickable(onClick = onEditClicked),
        contentAlignment = Alignment.Center,
    ) {
        // The image is cropped to fill a 192 dp circle drawn over the pictureBackground colour,
        // and no loading content is passed.
        showAsyncImage(
            imageUrl,
            modifier = Modifier
                .size(192.dp)
                .clip(CircleShape)
                .background(MaterialTheme.colorTokens.colors.pictureBackground),
            contentDescription = null,
            contentScale = ContentScale.Crop,
            loading = null,
        )
    }
}
