/*
 * Combined, non-highlighted set of recipe menu options that repeats the icon and label pairs of
 * CookTodayAction, ListAddAction and CreatedRecipesAction. These are separate constants and never
 * equal those entries, so addAddToCollectionItem does not count MenuAction.ADD_TO_COLLECTION as
 * present.
 */
package app.menu

import app.attrs.ImageResources
import app.attrs.ResourceIds

internal enum class MenuAction(
    override val iconRes: Int,
    override val labelRes: Int,
    override val highlighted: Boolean = false,
) : MenuOption {
    COOK_TODAY(ImageResources.cookToday, ResourceIds.cookToday),
    ADD_TO_COLLECTION(ImageResources.collection, ResourceIds.addToCollection),
    ADD_TO_MY_WEEK(ImageResources.myWeek, ResourceIds.addToMyWeek),
    ADD_TO_SHOPPING_LIST(ImageResources.shoppingList, ResourceIds.addToShoppingList),
    ADD_TO_CREATED_RECIPES_ACTION(ImageResources.createdRecipes, ResourceIds.addToCreatedRecipes),
}
