/*
 * Supplies one destructive-by-default menu entry for removing the photo, passing its resource ids
 * through MenuOption.
 */
package profile.edit

import app.menu.MenuOption
import di.AvatarStringResIds
import di.DeleteAccountResources

/**
 * Action for deleting the current profile photo.
 */
enum class DeletePhotoAction(
    private val titleResId: Int,
    private val iconResId: Int,
    private val destructive: Boolean = true,
) : MenuOption {
    DELETE_PHOTO(
        titleResId = AvatarStringResIds.deletePhoto,
        iconResId = DeleteAccountResources.deletePhoto,
    );

    override val labelRes = titleResId
    /**
     * True for DELETE_PHOTO, which keeps the default of true.
     */
    override val highlighted = destructive
    override val iconRes = iconResId
}
