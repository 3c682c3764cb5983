/*
 * Maps a recipe list item to the domain recipe, copying its three ids and setting both sync-add
 * and deletion flags to false.
 */
package shoppinglist

import app.shoppinglist.domain.ShoppingListRecipe as ShoppingItemModel

class ShoppingListItemMapper {

    fun toUiModel(presentationModel: ShoppingListRecipeItem): ShoppingItemModel {
        return with(presentationModel) {
            ShoppingItemModel(
                apiId = recipeId,
                id = id,
                localId = localId,
                isSyncedAdd = false,
                markedForDeletion = false,
            )
        }
    }
}
