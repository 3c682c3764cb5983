package app.collections2

import app.menu.MenuOption

enum class MoveKind(
    override val priority: Int,
    override val limit: Int,
    override val isRepeatable: Boolean = false
) : MenuOption {
    /**
     * Omits isRepeatable, so MOVE takes the default of false.
     */
    MOVE(MainMenuOption.MOVE_PRIORITY, ActivityLayouts.MOVE_LIMIT)
}
