package app.collections2

import app.menu.MenuOption

/** The menu of a saved (managed) collection. */
enum class CollectionMenuOption(
    override val iconRes: Int,
    override val labelRes: Int
) : MenuOption {
    REMOVE_COLLECTION(Drawables.deleteIcon, ActivityLayouts.removeCollectionTitle)
}
