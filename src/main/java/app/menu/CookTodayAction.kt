/*
 * Single menu option for cooking a recipe today, with the default non-highlighted styling.
 */
package app.menu

import app.attrs.ImageResources
import app.attrs.ResourceIds

internal enum class CookTodayAction(
    override val iconRes: Int,
    override val labelRes: Int,
    override val highlighted: Boolean = false,
) : MenuOption {
    COOK_TODAY(ImageResources.cookToday, ResourceIds.cookToday),
}
