/*
 * One menu option, REMOVE, pairing the delete icon with its label resource.
 */
package app.collections2

import app.menu.MenuOption

enum class RemoveMenuOption(
    override val iconRes: Int,
    override val labelRes: Int,
) : MenuOption {
    REMOVE(Drawables.deleteIcon, ActivityLayouts.remove)
}
