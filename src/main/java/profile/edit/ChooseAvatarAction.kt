/*
 * Supplies one menu entry for picking an avatar, passing its label and icon resource ids through
 * the MenuOption properties.
 */
package profile.edit

import app.menu.MenuOption
import di.AvatarStringResIds
import di.DeleteAccountResources

/**
 * Action for selecting an avatar/profile photo.
 */
enum class ChooseAvatarAction(
    private val titleResId: Int,
    private val iconResId: Int,
    private val destructive: Boolean = false,
) : MenuOption {
    CHOOSE_AVATAR(
        titleResId = AvatarStringResIds.chooseAvatar,
        iconResId = DeleteAccountResources.chooseAvatar,
    );

    override val labelRes = titleResId
    /**
     * Always false here, since CHOOSE_AVATAR keeps the default.
     */
    override val highlighted = destructive
    override val iconRes = iconResId
}
