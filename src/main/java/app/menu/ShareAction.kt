/*
 * Single non-highlighted menu option for sharing, appended by addShareItem when sharing is
 * available.
 */
package app.menu

import app.attrs.ImageResources
import app.attrs.ResourceIds

internal enum class ShareAction(
    override val iconRes: Int,
    override val labelRes: Int,
    override val highlighted: Boolean = false,
) : MenuOption {
    SHARE(ImageResources.share, ResourceIds.share),
}
