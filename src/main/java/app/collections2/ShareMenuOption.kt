/*
 * Holds the single share-collection menu entry with its icon and label, using the default of no
 * confirmation.
 */
package app.collections2

import app.menu.MenuOption

enum class ShareMenuOption(
    override val iconRes: Int,
    override val labelRes: Int,
    private val confirmationRequired: Boolean = false
) : MenuOption {

    SHARE_COLLECTION(Drawables.share, ActivityLayouts.shareCollection);

    fun isConfirmationRequired() = confirmationRequired
}
