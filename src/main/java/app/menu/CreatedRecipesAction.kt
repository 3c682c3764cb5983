/*
 * Single non-highlighted menu option for adding to created recipes, appended by
 * addCreatedRecipeItem only when that option is available.
 */
package app.menu

import app.attrs.ImageResources
import app.attrs.ResourceIds

internal enum class CreatedRecipesAction(
    override val iconRes: Int,
    override val labelRes: Int,
    override val highlighted: Boolean = false,
) : MenuOption {
    ADD_TO_CREATED_RECIPES_ACTION(ImageResources.createdRecipes, ResourceIds.addToCreatedRecipes)
}
