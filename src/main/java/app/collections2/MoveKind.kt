/*
 * Supplies one menu option, MOVE, with its icon and label, and isRepeatable defaulting to false.
 */
package app.collections2

import app.menu.MenuOption

enum class MoveKind(
    override val iconRes: Int,
    override val labelRes: Int,
    val isRepeatable: Boolean = false
) : MenuOption {
    MOVE(Drawables.moveIcon, ActivityLayouts.move)
}
