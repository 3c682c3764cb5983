/*
 * Lists the create-menu entries, each pairing an icon and a label resource; none passes
 * confirmationRequired, so each reports false.
 */
package app.collections2

import app.menu.MenuOption

enum class CreateMenuOption(
    override val iconRes: Int,
    override val labelRes: Int,
    private val confirmationRequired: Boolean = false
) : MenuOption {

    CREATE_LIST(Drawables.createList, ActivityLayouts.createList),
    CREATE_RECIPE(Drawables.createRecipe, ActivityLayouts.createRecipe),
    IMPORT_RECIPE(Drawables.download, ActivityLayouts.importRecipe);

    fun isConfirmationRequired() = confirmationRequired
}
