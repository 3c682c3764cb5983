package app.collections2

import app.menu.MenuOption

enum class DownloadMenuOption(
    private val iconRes: Int,
    private val labelRes: Int,
    private val confirmationRequired: Boolean = false
) : MenuOption {

    /**
     * Needs no confirmation, since confirmationRequired keeps its false default.
     */
    REMOVE_DOWNLOAD(Drawables.download, ActivityLayouts.removeDownload);

    override fun getIconRes(): Int = iconRes

    override fun getLabelRes(): Int = labelRes

    override fun isConfirmationRequired() = confirmationRequired
}
