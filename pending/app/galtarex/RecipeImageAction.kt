package app.galtarex

import app.menu.MenuOption

enum class RecipeImageAction(
  override val labelResId: Int,
  override val iconResId: Int,
  override val showConfirmation: Boolean = true,
) : MenuOption {
  /**
   * Removal asks for confirmation because showConfirmation defaults to true.
   */
  REMOVE_IMAGE(
    labelResId = MiscStringIds.removeImage,
    iconResId = MiscImageIds.removeImage,
  ),
}
