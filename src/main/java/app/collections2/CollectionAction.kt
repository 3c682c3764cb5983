/*
 * Lists the menu options for a collection, each supplying the icon and label resources that
 * MenuOption requires.
 */
package app.collections2

import app.menu.MenuOption

enum class CollectionAction constructor(
    override val iconRes: Int,
    override val labelRes: Int,
    val isDestructive: Boolean = false
) : MenuOption {
    RENAME_COLLECTION(Drawables.renameIcon, ActivityLayouts.renameCollection),
    /**
     * This is the only option flagged destructive.
     */
    DELETE_COLLECTION(Drawables.deleteIcon, ActivityLayouts.deleteCollection, true)
}
