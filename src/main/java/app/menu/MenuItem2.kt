package app.menu

/**
 * An action-sheet row holding the option it stands for; callers compare [option] to find out
 * which action was picked.
 */
data class MenuItem2(val option: MenuOption)

typealias MenuItem = MenuItem2
