package app.collections2

import app.menu.MenuOption

enum class ShareMenuOption(
    private val iconRes: Int,
    private val labelRes: Int,
    private val confirmationRequired: Boolean = false
) : MenuOption {

    /**
     * Needs no confirmation, since confirmationRequired keeps its false default.
     */
    SHARE_COLLECTION(Drawables.share, ActivityLayouts.shareCollection);

    override fun getIconRes(): Int = iconRes

    override fun getLabelRes(): Int = labelRes

    override fun isConfirmationRequired() = confirmationRequired
}
