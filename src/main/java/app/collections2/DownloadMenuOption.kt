/*
 * Holds the single remove-download menu entry with its icon and label, keeping the default of no
 * confirmation.
 */
package app.collections2

import app.menu.MenuOption

enum class DownloadMenuOption(
    override val iconRes: Int,
    override val labelRes: Int,
    private val confirmationRequired: Boolean = false
) : MenuOption {

    REMOVE_DOWNLOAD(Drawables.download, ActivityLayouts.removeDownload);

    fun isConfirmationRequired() = confirmationRequired
}
