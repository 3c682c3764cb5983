/*
 * Lists the menu actions for a recipe image, each with label and icon resources.
 */
package app.galtarex

import app.menu.MenuOption

enum class RecipeImageAction(
  override val labelRes: Int,
  override val iconRes: Int,
  override val requiresConfirmation: Boolean = true,
) : MenuOption {
  /**
   * Needs confirmation through the constructor default.
   */
  REMOVE_IMAGE(
    labelRes = MiscStringIds.removeImage,
    iconRes = MiscImageIds.removeImage,
  ),
}
