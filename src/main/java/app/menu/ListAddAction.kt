/*
 * Non-highlighted menu options for adding a recipe to a collection, to my week, or to a shopping
 * list. addAddToCollectionItem looks for ADD_TO_COLLECTION by equality.
 */
package app.menu

import app.attrs.ImageResources
import app.attrs.ResourceIds

internal enum class ListAddAction(
    override val iconRes: Int,
    override val labelRes: Int,
    override val highlighted: Boolean = false,
) : MenuOption {
    ADD_TO_COLLECTION(ImageResources.collection, ResourceIds.addToCollection),
    ADD_TO_MY_WEEK(ImageResources.myWeek, ResourceIds.addToMyWeek),
    ADD_TO_SHOPPING_LIST(ImageResources.shoppingList, ResourceIds.addToShoppingList),
}
